/*
 * Runs seller sign-up as a multi-step stepper. init gives the stepper library four step classes in
 * display order. When the last step completes, onStepperCompleted reads eleven seller fields from
 * the "MainActivity" shared preferences and posts them on a background task. The preferences
 * handle and editor set up in init are reused in the completion callback, so init must have run
 * first. A reply of "Success", in any letter case, opens the seller home screen; any other reply
 * keeps the user here with a toast.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import ivb.com.materialstepper.progressMobileStepper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tiffin_Seller extends progressMobileStepper {
    List<Class> stepperfraglist  = new ArrayList<>();
    String datasendurl = "https://preview.backend.example/meals/api/seller_reg.php";
    SharedPreferences sf_adds;
    SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    @Override
    public List<Class> init() {

        // Opens the private preferences file that onStepperCompleted later reads. The editor is
        // kept in a field so the success path can apply a change long after init returns.
        sf_adds = getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = sf_adds.edit();

        // List order is page order, so reordering these four lines reorders the steps shown.
        stepperfraglist.add(formpageone.class);
        stepperfraglist.add(formfragtwo.class);
        stepperfraglist.add(formfragfour.class);
        stepperfraglist.add(pagetwo.class);

        return stepperfraglist;
    }




    @Override
    public void onBackPressed() {
        // Back does not move to the previous page. It closes the whole registration and returns to
        // Seller_Login with a slide-in animation.
        finish();
        Intent onbackpressed = new Intent(Tiffin_Seller.this,Seller_Login.class);
        startActivity(onbackpressed);
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
    }

    @Override
    public void onStepperCompleted()
    {
        // Each missing key reads as an empty string, so a field that was never stored is still
        // sent, with an empty value.
        String s_name = sf_adds.getString("sllrname","");
        String s_email = sf_adds.getString("sllr_email","");
        String s_phone = sf_adds.getString("sllr_phone","");
        String s_add = sf_adds.getString("sllr_addrs","");
        String seller_city = sf_adds.getString("sllr_city","");
        String s_pin = sf_adds.getString("sllr_pincode","");
        String del_city = sf_adds.getString("sellercity","");
        String del_locality = sf_adds.getString("sllerlocality","");
        String s_quantity = sf_adds.getString("quantity","");
        String s_typ_meal= sf_adds.getString("typ_meal","");
        String s_passwrd = sf_adds.getString("sllr_pass","");

        @SuppressLint("StaticFieldLeak")
        class regdatasend extends AsyncTask<String,Void,String>
        {
            /**
             * Created in the task's constructor, which runs on the main thread inside
             * onStepperCompleted, so the dialog belongs to this activity.
             */
            ProgressDialog pd = new ProgressDialog(Tiffin_Seller.this);
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.setMessage("Loading,Please Wait...");
                pd.show();
            }

            @Override
            protected void onPostExecute(String s) {

                pd.dismiss();
                if (!s.equalsIgnoreCase("Success")) {
                    Toast.makeText(Tiffin_Seller.this, "Registration failed, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stores an empty string under loggedin. finish runs before SellerMain starts, so
                // back from there does not return to the stepper.
                editor.putString("loggedin","");
                editor.apply();
                finish();
                Intent nxtpage = new Intent(Tiffin_Seller.this, SellerMain.class);
                startActivity(nxtpage);


            }

            @Override
            protected String doInBackground(String... strings)
            {
                // Pairs each server field name with its preference value. execute() passes no
                // arguments, so strings stays empty and all data comes from the captured locals.
                HashMap<String,String> hss = new HashMap<>();

                hss.put("sel_name",s_name);
                hss.put("sel_email",s_email);
                hss.put("sel_phone",s_phone);
                hss.put("sel_addrs",s_add);
                hss.put("sel_city",seller_city);
                hss.put("sel_pin",s_pin);
                hss.put("sel_del_city",del_city);
                hss.put("sel_del_locality",del_locality);
                hss.put("sel_qty",s_quantity);
                hss.put("sel_typmeal",s_typ_meal);
                hss.put("sel_password",s_passwrd);



                ServerClass sc = new ServerClass();

                return sc.sendPostRequest(datasendurl,hss);
            }
        }

        new regdatasend().execute();
    }



}
