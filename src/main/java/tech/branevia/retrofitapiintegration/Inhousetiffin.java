package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * In-house tiffin packages and the buyer's package orders, in two tabs.
 */
public class Inhousetiffin extends AppCompatActivity {

    Toolbar tbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhousetiffin);

        tbar = (Toolbar) findViewById(R.id.inhouse_toolbar);
        tabLayout = (TabLayout) findViewById(R.id.inhouse_tabs);
        viewPager = (ViewPager) findViewById(R.id.inhouse_pager);

        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(),
                new Fragment[]{new Inhouse_Packages(), new Inhouse_Myorders()},
                new String[]{"Packages", "My Orders"}));
        tabLayout.setupWithViewPager(viewPager);

        tooll();
    }

    private void tooll() {
        setSupportActionBar(tbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("In-house Tiffin");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
