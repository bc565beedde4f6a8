/*
 * Waits two seconds on a splash layout, stores the device's ANDROID_ID in the "MainActivity"
 * preferences, then picks the next screen from the stored "loggedin" and "iam" values.
 * Seller_Login and its buyer switch write those keys, so this screen decides where a returning
 * user lands.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

@SuppressWarnings("ALL")
public class Splashscreen extends AppCompatActivity {
    SharedPreferences.Editor editor;
    SharedPreferences sharedf_add;

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        sharedf_add = getSharedPreferences("MainActivity", MODE_PRIVATE);
        editor = sharedf_add.edit();
        // Created on the main thread, so the delayed run executes on the UI thread and can start
        // activities directly.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String sl = sharedf_add.getString("loggedin", "");
                String iam = sharedf_add.getString("iam", "");
                @SuppressLint("HardwareIds")
                String m_androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // Rewritten on every launch, so the key is back even after the buyer switch
                // cleared the file.
                editor.putString("androidid",m_androidId);
                editor.apply();
                // When signed in, "buyer" opens MainActivity and "seller" opens SellerMain; any
                // other "iam" value starts nothing and this screen stays.
                if (sl.equals("true")) {
                    if (iam.equals("buyer")) {
                        Intent intent = new Intent(Splashscreen.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (iam.equals("seller")) {
                        Intent intent = new Intent(Splashscreen.this, SellerMain.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (sl.equals("")) {
                    if (iam.equals("buyer")) {
                        Intent intent = new Intent(Splashscreen.this, Login.class);
                        startActivity(intent);
                        finish();
                    } else if (iam.equals("seller")) {
                        Intent intent = new Intent(Splashscreen.this, Seller_Login.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Splashscreen.this, TathastoIntroduction.class);
                        startActivity(intent);

                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                        finish();
                    }
                }
            }
        }, 2000);
    }
}
