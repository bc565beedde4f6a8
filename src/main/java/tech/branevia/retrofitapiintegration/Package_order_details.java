/*
 * Shows the details of a chosen package from four string extras in the launching intent and stamps
 * the current device time as the delivery time. It closes on cancel, on place order or on the
 * toolbar up arrow.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;

public class Package_order_details extends AppCompatActivity {

    Toolbar tbar;
    TextView Ptitle, Pdesc, Ptenure, Pprice, delivery_time;
    Button cancel_order, place_order;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_order_details);

        tbar = findViewById(R.id.packge_toolbar);
        Ptitle = findViewById(R.id.pseller_name);
        Pdesc = findViewById(R.id.pseller_meal_typ_dinner);
        Ptenure = findViewById(R.id.ppckge_time);
        Pprice = findViewById(R.id.pmeal_price);
        delivery_time = findViewById(R.id.delivery_time);
        cancel_order = findViewById(R.id.cancel_order);
        place_order = findViewById(R.id.place_order);

        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules closing, so the toast below still appears; no order data
                // is sent from here.
                finish();
                Toast.makeText(Package_order_details.this, "Pending", Toast.LENGTH_SHORT).show();
            }
        });

        // Formatted in the device's default locale and time zone when the screen is created; it is
        // not taken from the intent.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

        // Each value comes from getExtras, so the activity must be started with extras; the
        // empty-string prefix turns an absent key into the text null.
        Ptitle.setText(""+getIntent().getExtras().getString("title"));
        Pdesc.setText(""+getIntent().getExtras().getString("desc"));
        Ptenure.setText(""+getIntent().getExtras().getString("tenure"));
        Pprice.setText(""+getIntent().getExtras().getString("price"));
        delivery_time.setText(currentDateTimeString);

        // calling toolbars
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(tbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Details");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the screen here; every item, including that one, still goes on
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
