/*
 * Base for the partner panel screens. A subclass only supplies sectionTitle; onCreate puts that
 * title on the toolbar with an Up arrow and writes "No <title> yet" into the single text view. Up
 * closes the screen with a fade.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * A partner panel section: its title on the toolbar with Up, and a line saying it is still empty.
 */
public abstract class PartnerSection extends AppCompatActivity {

    Toolbar partner_section_toolbar;
    TextView partner_section_text;

    /**
     * The section's title, e.g. "My Orders".
     */
    protected abstract String sectionTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_section);
        partner_section_toolbar = findViewById(R.id.partner_section_toolbar);
        partner_section_text = findViewById(R.id.partner_section_text);
        // The text is built from the subclass title, for example "My Orders" gives "No My Orders
        // yet".
        partner_section_text.setText("No " + sectionTitle() + " yet");

        // The toolbar must be the action bar before getSupportActionBar is used on the next lines.
        setSupportActionBar(partner_section_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(sectionTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity; the item still reaches super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
