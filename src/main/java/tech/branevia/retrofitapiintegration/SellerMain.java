/*
 * Seller home screen with a toolbar and a navigation drawer. onCreate reads "loggedin" from the
 * shared "MainActivity" preferences to choose which of the login and logout menu items show. It
 * then wires the drawer toggle and an item listener that opens the order or deliverables screens,
 * goes to Seller_Login, or clears the flag before going to Seller_Login. The drawer closes after
 * every selection.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

public class SellerMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{


    DrawerLayout draw;
    NavigationView seller_navi;
    ActionBarDrawerToggle drawerToggle;
    Toolbar Stool;


    SharedPreferences.Editor editor;
    SharedPreferences sharedf_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_main);

        seller_navi = findViewById(R.id.seller_navigation);
        sharedf_add = getSharedPreferences("MainActivity", MODE_PRIVATE);
        editor = sharedf_add.edit();
        String sl = sharedf_add.getString("loggedin","");

        // With no flag, only login shows; with "true", only logout shows; any other value hides
        // both.
        if (sl.equals("")) {
            Menu nav_Menu = seller_navi.getMenu();
            nav_Menu.findItem(R.id.seller_logout).setVisible(false);
            nav_Menu.findItem(R.id.seller_login).setVisible(true);
        }else if(sl.equals("true")){
            Menu nav_Menu = seller_navi.getMenu();
            nav_Menu.findItem(R.id.seller_login).setVisible(false);
            nav_Menu.findItem(R.id.seller_logout).setVisible(true);
        }else{
            Menu nav_Menu = seller_navi.getMenu();
            nav_Menu.findItem(R.id.seller_login).setVisible(false);
            nav_Menu.findItem(R.id.seller_logout).setVisible(false);
        }


        Stool = findViewById(R.id.seller_tool);
        setupToolbar();

        draw = findViewById(R.id.drwr_lyt);
        // The string resources are accessibility descriptions for opening and closing the drawer.
        drawerToggle = new ActionBarDrawerToggle(this,draw,R.string.open,R.string.close);
        draw.setDrawerListener(drawerToggle);
        drawerToggle.getDrawerArrowDrawable();
        // Draws the toggle icon to match the drawer's current state; the toolbar is already the
        // action bar at this point.
        drawerToggle.syncState();

       // The view calls this anonymous listener for drawer items; the activity's own
       // onNavigationItemSelected is not what gets registered here.
       seller_navi.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
           @Override
           public boolean onNavigationItemSelected(@NonNull MenuItem item) {

               int id = item.getItemId();

               // The home item does nothing except close the drawer below.
               if (id == R.id.seller_home1) {

               } else if (id == R.id.manage_orders) {
                   startActivity(new Intent(SellerMain.this, Partnerpanel.class));
               } else if (id == R.id.check_deliverables) {
                   startActivity(new Intent(SellerMain.this, Tiffin_Seller2.class));
               } else if (id == R.id.seller_login) {
                   Intent i = new Intent(SellerMain.this,Seller_Login.class);
                   startActivity(i);
                   // Finishing this screen means back from Seller_Login does not return to it.
                   finish();
                   overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
               } else if (id == R.id.seller_logout) {
                   editor.putString("loggedin", "");
                   // commit writes to disk before returning, so the cleared flag is stored before
                   // Seller_Login starts.
                   editor.commit();
                   Intent i = new Intent(SellerMain.this,Seller_Login.class);
                   startActivity(i);
                   finish();
                   overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
               }

               draw.closeDrawer(GravityCompat.START);
               return true;
           }
       });


    }

    private void setupToolbar(){
        setSupportActionBar(Stool);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tathasto Seller");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; returning true still lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button to open or close the drawer; other items go to super.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return true;
    }
}
