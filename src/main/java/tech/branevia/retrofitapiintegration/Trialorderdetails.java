/*
 * Shows a trial meal order built from intent extras and sends it to the server when the user
 * requests it. onCreate copies the extras into text views. The request button reads those views
 * back, adds a device id from shared preferences and the device token, and posts fourteen fields
 * on a background task. A "Success" reply opens the payment or cash-on-delivery screen and keeps
 * this screen on the back stack; any other reply leaves the user here with a toast. Cancel returns
 * to MainActivity, while the toolbar's up arrow only closes this screen.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class Trialorderdetails extends AppCompatActivity {

    /**
     * Filled from extras in onCreate and read back when sending, so the text on screen is exactly
     * what gets posted.
     */
    TextView  tv_username,tv_address,tv_phone,tv_datentime,tv_packagetime,tv_street,tv_landmark,tv_mealtyp,tv_email;
    TextView ttseller_name,tseller_meal_typ,tproduct_amt;
    Toolbar toolbr;
    SharedPreferences sharedf_add;
    SharedPreferences.Editor editor;

    /**
     * Endpoint that receives the order post in doInBackground.
     */
    String url = "https://preview.backend.example/meals/api/datainsert.php";
    Button rqst_btn,rqst_cancel_btn;

    @SuppressLint({"SetTextI18n", "CommitPrefEdits"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trialorderdetails);

        // Declared final because the click listener and the local task class capture it. If it is
        // null, that null goes into the request map as it is.
        final String token = SharedPrefManager.getInstance(this).getDeviceToken();


        sharedf_add = getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        // Editor is created but this screen only reads from the preferences.
        editor = sharedf_add.edit();

        // the token itself is a credential and is not written to the log
        Log.d("Tagag", token != null ? "device token loaded" : "no device token");

        tv_username = findViewById(R.id.trl_ordr_delivery_buyer_names);
        tv_address = findViewById(R.id.trl_ordr_delivery_buyer_addrs);
        tv_phone = findViewById(R.id.trl_ordr_delivery_buyer_contct);
        tv_datentime = findViewById(R.id.trl_ordr_delivery_time);
        tv_packagetime = findViewById(R.id.trl_ordr_pckge_time);
        tv_street = findViewById(R.id.trl_ordr_delivery_buyer_street);
        tv_landmark = findViewById(R.id.trl_ordr_delivery_buyer_lndmark);
        tv_mealtyp = findViewById(R.id.trl_ordr_seller_meal_typ_dinner);
        tv_email = findViewById(R.id.trl_ordr_trial_usremail);



        ttseller_name = findViewById(R.id.trl_ordr_seller_name);
        tseller_meal_typ = findViewById(R.id.trl_ordr_seller_meal_typ);
        tproduct_amt = findViewById(R.id.trl_ordr_meal_price);

        rqst_btn = findViewById(R.id.rqst_now);
        rqst_cancel_btn = findViewById(R.id.rqst_cancel);


        rqst_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs before the new activity starts, so this screen leaves the back
                // stack. The slide-in animation replaces the default transition.
                finish();
                Intent vapasmainactivity = new Intent(Trialorderdetails.this,MainActivity.class);
                startActivity(vapasmainactivity);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
            }
        });

        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // these calls throw. A missing key returns null, which setText shows as empty for these
        // three views.
        String selectedHotelName = getIntent().getExtras().getString("tselectedHotelName");
        String selectedItemPrice = getIntent().getExtras().getString("tselectedItemPrice");
        String foodType = getIntent().getExtras().getString("tfoodType");


        ttseller_name.setText(selectedHotelName);
        tseller_meal_typ.setText(foodType);
        tproduct_amt.setText(selectedItemPrice);

        // Concatenating with "" turns a missing extra into the four-letter text null. That text is
        // then displayed and later sent.
        tv_username.setText(""+getIntent().getExtras().getString("tusername"));
        tv_address.setText(""+getIntent().getExtras().getString("tuseraddress"));
        tv_phone.setText(""+getIntent().getExtras().getString("tuserphone"));
        tv_datentime.setText(""+getIntent().getExtras().getString("tdatentime"));
        tv_packagetime.setText(""+getIntent().getExtras().getString("tpackagetime"));
        tv_street.setText(""+getIntent().getExtras().getString("tuserstreet"));
        tv_landmark.setText(""+getIntent().getExtras().getString("tuserlandmark"));
        tv_mealtyp.setText(""+getIntent().getExtras().getString("tmealtypdnnr"));
        tv_email.setText(""+getIntent().getExtras().getString("tEmail"));

        toolbr = findViewById(R.id.orderviewtool);


        // Called only after toolbr is found, because setSupportActionBar needs the view.
        setupToolbar();



        rqst_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed copies of the displayed text. They are captured as final locals so the
                // task class below can read them on the worker thread.
                final String tuname = tv_username.getText().toString().trim();
                final String tuaddrs = tv_address.getText().toString().trim();
                final String tmealtyp = tv_mealtyp.getText().toString().trim();
                final String tusremail = tv_email.getText().toString().trim();
                final String tuphone = tv_phone.getText().toString().trim();
                final String tdatentime = tv_datentime.getText().toString().trim();
                final String tpackagetime = tv_packagetime.getText().toString().trim();
                final String tustreet = tv_street.getText().toString().trim();
                final String tulandmark = tv_landmark.getText().toString().trim();
                final String tslrname = ttseller_name.getText().toString().trim();
                final String tpamt = tproduct_amt.getText().toString().trim();
                final String tmeal_typ = tseller_meal_typ.getText().toString().trim();
                // Empty string when no androidid value has been stored.
                final String device_id = sharedf_add.getString("androidid","");

                @SuppressLint("StaticFieldLeak")
                class datasend extends AsyncTask<String,Void,String>
                {
                    ProgressDialog pd ;
                    @Override
                    protected void onPreExecute()
                    {
                        super.onPreExecute();
                        // Created in onPreExecute, which runs on the main thread before
                        // doInBackground starts.
                        pd =new ProgressDialog(Trialorderdetails.this);
                        pd.setMessage("Sending Request...");
                        pd.show();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        pd.dismiss();
                        // Any reply other than Success, ignoring case, shows a toast and keeps the
                        // form for another try.
                        if (!s.equalsIgnoreCase("Success")) {
                            Toast.makeText(Trialorderdetails.this, "Order not placed, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // This activity is not finished here, so back from the payment page
                        // returns to these details.
                        Intent paymentpage= new Intent(Trialorderdetails.this,PaymentorCodPage.class);
                        startActivity(paymentpage);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
                    }

                    @Override
                    protected String doInBackground(String... strings)
                    {
                        // Map keys are the field names sent with the post. strings is unused
                        // because execute() is called without arguments.
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("username",tuname);
                        hashMap.put("useradd",tuaddrs);
                        hashMap.put("userstreet",tustreet);
                        hashMap.put("userlandmark",tulandmark);
                        hashMap.put("userphone",tuphone);
                        hashMap.put("datentime",tdatentime);
                        hashMap.put("packagetime",tpackagetime);
                        hashMap.put("mealtypdnnr",tmealtyp);
                        hashMap.put("sllrname",tslrname);
                        hashMap.put("pamnt",tpamt);
                        hashMap.put("mealtyp",tmeal_typ);
                        hashMap.put("Email",tusremail);
                        hashMap.put("dv_ids",device_id);
                        hashMap.put("fcmtoken",token);

                        ServerClass sc = new ServerClass();
                        return sc.sendPostRequest(url,hashMap);
                    }
                }
                // Each press starts a new task and therefore sends a new request.
                new datasend().execute();
            }
        });


    }

    private void sharedprefdata()
    {

    }

    private void setupToolbar()
    {

        setSupportActionBar(toolbr);
        // setSupportActionBar has just installed the toolbar as the action bar, so the up arrow
        // and title apply to it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Details");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow only finishes this activity, unlike the cancel button, which also opens
        // MainActivity. The event still passes on to the superclass.
        if(item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
