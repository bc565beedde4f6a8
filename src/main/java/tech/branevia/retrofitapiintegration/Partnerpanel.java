/*
 * Partner dashboard with six tappable tiles. The activity itself is the click listener for all of
 * them. onClick picks the target screen by the id of the tapped view, starts it and applies the
 * same slide-in and fade-out transition. The toolbar is titled and shows an up arrow.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

public class Partnerpanel extends AppCompatActivity implements View.OnClickListener {

    Toolbar partnertoolbar;
    private LinearLayout my_menu,my_users,my_pckgs,my_orders,my_wallet,my_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partnerpanel);

        partnertoolbar=findViewById(R.id.partnertoolbar);
        my_menu=findViewById(R.id.my_menu);
        my_users=findViewById(R.id.my_users);
        my_pckgs=findViewById(R.id.my_pckgs);
        my_orders=findViewById(R.id.my_orders);
        my_wallet=findViewById(R.id.my_wallet);
        my_profile=findViewById(R.id.my_profile);

        // All six tiles share one listener, so adding a tile needs both a registration here and a
        // matching case in onClick.
        my_menu.setOnClickListener(this);
        my_users.setOnClickListener(this);
        my_pckgs.setOnClickListener(this);
        my_orders.setOnClickListener(this);
        my_wallet.setOnClickListener(this);
        my_profile.setOnClickListener(this);


        // set up the toolbar
        setupToolbar();

    }

    private void setupToolbar() {
        partnertoolbar.setTitle("Partner Panel");
        setSupportActionBar(partnertoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {
        Intent myuser,mypcksgs,myordr,mymenu,wallet,myprofile;

        // An id with no matching case does nothing; each case ends in break, so only one screen
        // opens per tap.
        switch (v.getId()){
            case R.id.my_menu:
            mymenu=new Intent(Partnerpanel.this,Partner_Mymenu.class);
          startActivity(mymenu);
          // overridePendingTransition must follow startActivity directly to apply to that launch;
          // every case repeats this pair.
          overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
            break;
            case R.id.my_orders:
            myordr=new Intent(Partnerpanel.this,Partner_MyOrders.class);
            startActivity(myordr);
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
            break;
            case R.id.my_pckgs:
            mypcksgs=new Intent(Partnerpanel.this,Partner_Mypackages.class);
            startActivity(mypcksgs);
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
            break;
            case R.id.my_profile:
            myprofile=new Intent(Partnerpanel.this,Partner_MyProfile.class);
            startActivity(myprofile);
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
            break;
            case R.id.my_users:
            myuser=new Intent(Partnerpanel.this,Partner_MyUsers.class);
            startActivity(myuser);
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
            break;
            case R.id.my_wallet:
            wallet=new Intent(Partnerpanel.this,Partner_MyWallet.class);
            startActivity(wallet);
            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
            break;
        }
    }
}
