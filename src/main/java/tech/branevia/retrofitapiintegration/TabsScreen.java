/*
 * Base activity for a toolbar with an Up arrow over tabs backed by a ViewPager. A subclass
 * supplies the title, the fragments and the tab titles. onCreate asks for the fragments and titles
 * once and serves both from a FragmentPagerAdapter, then links the TabLayout to the pager.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * A screen of tabs under a toolbar with Up: one fragment per tab, with the tab's title.
 */
public abstract class TabsScreen extends AppCompatActivity {

    Toolbar tbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    protected abstract String screenTitle();

    /**
     * Called once per onCreate; the same instances are then returned by getItem.
     */
    protected abstract Fragment[] tabs();

    /**
     * Must have at least as many entries as tabs() returns, or getPageTitle throws an
     * ArrayIndexOutOfBoundsException.
     */
    protected abstract String[] tabTitles();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        tbar = findViewById(R.id.tabs_toolbar);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.tabs_pager);

        // Both arrays are captured final so the anonymous adapter reads the same instances on
        // every call.
        final Fragment[] fragments = tabs();
        final String[] titles = tabTitles();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // The page count comes only from the fragments, and titles are looked up by the
                // same index.
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // This runs after setAdapter, so one tab is built per page, each labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        setSupportActionBar(tbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(screenTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen with a fade; super still receives the item.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
