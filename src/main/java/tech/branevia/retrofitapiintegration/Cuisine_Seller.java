/*
 * A seller registration wizard built on progressMobileStepper. init opens the "MainActivity"
 * preferences and returns three step classes. When the steps complete, onStepperCompleted reads
 * twelve values from those preferences and posts them to the registration URL in a background
 * task. Whatever the reply, it then closes this screen and opens SellerMain. init must have run
 * before onStepperCompleted, because only init sets sf_adds.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import ivb.com.materialstepper.progressMobileStepper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Cuisine_Seller extends progressMobileStepper {
    SharedPreferences.Editor editor;
    SharedPreferences sf_adds;
    /**
     * Step classes returned from init, in step order.
     */
    List<Class> stepperfraglist = new ArrayList<>();
    /**
     * Endpoint that receives the posted registration form.
     */
    String cuisineurl = "https://app.example/api/seller_reg.php";

    @SuppressLint("CommitPrefEdits")
    @Override
    public List<Class> init() {
        sf_adds = getSharedPreferences("MainActivity", MODE_PRIVATE);
        editor = sf_adds.edit();
        stepperfraglist.add(cuisine_formone.class);
        stepperfraglist.add(cuisine_formtwo.class);
        stepperfraglist.add(formfragthree.class);
        return stepperfraglist;
    }

    @Override
    public void onStepperCompleted() {
        // Each key defaults to "", so a value missing from preferences is posted as an empty
        // string rather than failing.
        final String cui_name = sf_adds.getString("csllrname", "");
        final String cui_email = sf_adds.getString("csllr_email", "");
        final String cui_pass = sf_adds.getString("csllr_pass", "");
        final String cui_phone = sf_adds.getString("csllr_phone", "");
        final String cui_addrs = sf_adds.getString("csllr_addrs", "");
        final String cui_smeal = sf_adds.getString("s_meal", "");
        final String cui_pmeal = sf_adds.getString("p_meals", "");
        final String cui_lfood = sf_adds.getString("l_food", "");
        final String cui_acholder = sf_adds.getString("sllracholdr", "");
        final String cui_acno = sf_adds.getString("sllr_acno", "");
        final String cui_ifsc = sf_adds.getString("sllr_ifsc", "");
        final String android_u_id = sf_adds.getString("androidid", "");


        // Declared locally so it can capture the final values read above.
        @SuppressLint("StaticFieldLeak")
        class cuisine_datasend extends AsyncTask<String, Void, String> {
            /**
             * Progress dialog shown before the request starts and dismissed when it returns.
             */
            ProgressDialog pd = new ProgressDialog(Cuisine_Seller.this);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.setMessage("saving data please wait...");
                pd.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                pd.dismiss();
                // Compared without case, so "success" or "SUCCESS" also counts as success. Only
                // the toast differs between the branches.
                if (s.equalsIgnoreCase("Success")) {
                    Toast.makeText(Cuisine_Seller.this, "Working", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Cuisine_Seller.this, "Server connectivity issue,we will get back to you soon", Toast.LENGTH_SHORT).show();
                }
                // Both outcomes close this screen and open SellerMain, so the navigation does not
                // depend on the server reply.
                finish();
                Intent gotothankspage = new Intent(Cuisine_Seller.this, SellerMain.class);
                startActivity(gotothankspage);
                Toast.makeText(Cuisine_Seller.this, "Thanks", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected String doInBackground(String... strings) {
                // Each preference value goes under the form field name the server receives.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("cs_name", cui_name);
                hashMap.put("cs_email", cui_email);
                hashMap.put("cs_pass", cui_pass);
                hashMap.put("cs_phone", cui_phone);
                hashMap.put("cs_add", cui_addrs);
                hashMap.put("cs_smeal", cui_smeal);
                hashMap.put("cs_pmeal", cui_pmeal);
                hashMap.put("cs_lfood", cui_lfood);
                hashMap.put("cs_acholder", cui_acholder);
                hashMap.put("cs_acno", cui_acno);
                hashMap.put("cs_ifsc", cui_ifsc);
                hashMap.put("cs_a_id", android_u_id);

                ServerClass sc = new ServerClass();
                // The string this returns becomes s in onPostExecute.
                return sc.sendPostRequest(cuisineurl, hashMap);
            }
        }
        // execute runs doInBackground off the main thread and the pre and post steps on it.
        new cuisine_datasend().execute();
    }
}
