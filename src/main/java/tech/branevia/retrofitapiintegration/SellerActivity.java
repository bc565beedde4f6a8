package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Single meal sellers in three tabs: Breakfast, Lunch and Dinner.
 */
public class SellerActivity extends AppCompatActivity {

    Toolbar tbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller);

        tbar = (Toolbar) findViewById(R.id.sellers_toolbar);
        tabLayout = (TabLayout) findViewById(R.id.seller_tabs);
        viewPager = (ViewPager) findViewById(R.id.seller_pager);

        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(),
                new Fragment[]{new Breakfast(), new Lunch(), new Dinner()},
                new String[]{"Breakfast", "Lunch", "Dinner"}));
        tabLayout.setupWithViewPager(viewPager);

        tooll();
    }

    private void tooll() {
        setSupportActionBar(tbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Single Meal Sellers");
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
