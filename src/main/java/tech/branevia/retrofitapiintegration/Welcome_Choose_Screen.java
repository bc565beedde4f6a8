/*
 * First-run chooser with three buttons: buyer, tiffin seller and cuisine seller. Each button calls
 * choose, which stores the role under "iam" in the "MainActivity" preferences and replaces this
 * screen with that role's login or registration activity. Login later writes "iam" again on a
 * successful buyer login.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Lets a new user say whether they order meals or sell them, saves that as "iam" and opens the
 * matching login or registration screen.
 */
public class Welcome_Choose_Screen extends AppCompatActivity {

    Button choose_buyer, choose_tiffin_seller, choose_cuisine_seller;
    SharedPreferences sharedf_add;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome__choose__screen);
        sharedf_add = getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = sharedf_add.edit();

        choose_buyer = findViewById(R.id.choose_buyer);
        choose_tiffin_seller = findViewById(R.id.choose_tiffin_seller);
        choose_cuisine_seller = findViewById(R.id.choose_cuisine_seller);

        choose_buyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose("buyer", Login.class);
            }
        });
        choose_tiffin_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both seller buttons store the same "seller" value, so only the screen opened
                // next tells them apart.
                choose("seller", Seller_Login.class);
            }
        });
        choose_cuisine_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose("seller", Cuisine_Seller.class);
            }
        });
    }

    /**
     * The raw Class parameter accepts any activity class, and the Intent is built from it
     * unchanged.
     */
    private void choose(String iam, Class next) {
        editor.putString("iam", iam);
        // The role is saved before the next screen starts, so that screen can read it from memory.
        editor.apply();
        Intent i = new Intent(Welcome_Choose_Screen.this, next);
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        // Finishing after the transition keeps the chooser off the back stack.
        finish();
    }
}
