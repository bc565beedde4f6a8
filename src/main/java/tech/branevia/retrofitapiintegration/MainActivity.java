/*
 * Buyer home built around a navigation drawer. onCreate sets up the toolbar and hooks the drawer
 * toggle to it, then puts HomeFragment in main_frame on first creation. Drawer items for Home, My
 * Orders and Profile swap the fragment in main_frame, while Terms and Refund open separate
 * activities on top. Toolbar taps go to the toggle first, so the menu icon opens the drawer.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Buyer home: a drawer with Home, My Orders and Profile (shown in main_frame) and the terms and
 * refund screens.
 */
public class MainActivity extends AppCompatActivity {

    DrawerLayout draw;
    NavigationView main_navi;
    ActionBarDrawerToggle drawerToggle;
    Toolbar mtool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mtool = findViewById(R.id.main_toolbar);
        main_navi = findViewById(R.id.main_navigation);
        draw = findViewById(R.id.drawer_layout);
        // The toolbar must be the action bar before the toggle is built, because the toggle draws
        // its icon on mtool.
        setupToolbar();

        drawerToggle = new ActionBarDrawerToggle(this, draw, mtool, R.string.open, R.string.close);
        draw.addDrawerListener(drawerToggle);
        // syncState runs after the listener is added, so the icon matches the drawer's current
        // open or closed state.
        drawerToggle.syncState();

        // This is skipped on recreation, so the fragment the FragmentManager restores stays in
        // place instead of being reset to Home.
        if (savedInstanceState == null) {
            showFragment(HomeFragment.newInstance());
        }

        main_navi.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int id = item.getItemId();

                if (id == R.id.nav_home) {
                    // Each choice builds a fresh fragment, so choosing Home again reloads it.
                    showFragment(HomeFragment.newInstance());
                } else if (id == R.id.nav_orders) {
                    showFragment(Ordersfragment.newInstance());
                } else if (id == R.id.nav_profile) {
                    showFragment(ProfileFragment.newInstance());
                } else if (id == R.id.nav_terms) {
                    Intent i = new Intent(MainActivity.this, Terms_Condition.class);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                } else if (id == R.id.nav_refund) {
                    Intent i = new Intent(MainActivity.this, Can_n_refund.class);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                }

                // The drawer closes for every item, and returning true marks the tapped item as
                // selected.
                draw.closeDrawer(GravityCompat.START);
                return true;
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(mtool);
        getSupportActionBar().setTitle("Tathasto");
    }

    private void showFragment(Fragment fragment) {
        // replace is not added to the back stack, so Back leaves the activity instead of stepping
        // back through fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the tap first; other items go to super only when the toggle does not
        // consume them.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

}
