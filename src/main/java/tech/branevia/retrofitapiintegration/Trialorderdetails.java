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

    TextView  ttv1,ttv2,ttv3,ttv4,ttv5,ttv6,ttv7,ttv8,ttv9;
    TextView ttseller_name,tseller_meal_typ,tproduct_amt;
    Toolbar toolbr;
    SharedPreferences sharedf_adddds;
    SharedPreferences.Editor editor;

    String url = "https://preview.backend.example/meals/api/datainsert.php";
    Button rqst_btn,rqst_cancel_btn;

    @SuppressLint({"SetTextI18n", "CommitPrefEdits"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trialorderdetails);

        final String token = SharedPrefManager.getInstance(this).getDeviceToken();


        sharedf_adddds = getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = sharedf_adddds.edit();

        // the token itself is a credential and is not written to the log
        Log.d("Tagag", token != null ? "device token loaded" : "no device token");

        ttv1 = findViewById(R.id.trl_ordr_delivery_buyer_names);
        ttv2 = findViewById(R.id.trl_ordr_delivery_buyer_addrs);
        ttv3 = findViewById(R.id.trl_ordr_delivery_buyer_contct);
        ttv4 = findViewById(R.id.trl_ordr_delivery_time);
        ttv5 = findViewById(R.id.trl_ordr_pckge_time);
        ttv6 = findViewById(R.id.trl_ordr_delivery_buyer_street);
        ttv7 = findViewById(R.id.trl_ordr_delivery_buyer_lndmark);
        ttv8 = findViewById(R.id.trl_ordr_seller_meal_typ_dinner);
        ttv9 = findViewById(R.id.trl_ordr_trial_usremail);



        ttseller_name = findViewById(R.id.trl_ordr_seller_name);
        tseller_meal_typ = findViewById(R.id.trl_ordr_seller_meal_typ);
        tproduct_amt = findViewById(R.id.trl_ordr_meal_price);

        rqst_btn = findViewById(R.id.rqst_now);
        rqst_cancel_btn = findViewById(R.id.rqst_cancel);


        rqst_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent vapasmainactivity = new Intent(Trialorderdetails.this,MainActivity.class);
                startActivity(vapasmainactivity);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
            }
        });

        String selectedHotelName = getIntent().getExtras().getString("tselectedHotelName");
        String selectedItemPrice = getIntent().getExtras().getString("tselectedItemPrice");
        String foodType = getIntent().getExtras().getString("tfoodType");


        ttseller_name.setText(selectedHotelName);
        tseller_meal_typ.setText(foodType);
        tproduct_amt.setText(selectedItemPrice);

        ttv1.setText(""+getIntent().getExtras().getString("tusername"));
        ttv2.setText(""+getIntent().getExtras().getString("tuseraddress"));
        ttv3.setText(""+getIntent().getExtras().getString("tuserphone"));
        ttv4.setText(""+getIntent().getExtras().getString("tdatentime"));
        ttv5.setText(""+getIntent().getExtras().getString("tpackagetime"));
        ttv6.setText(""+getIntent().getExtras().getString("tuserstreet"));
        ttv7.setText(""+getIntent().getExtras().getString("tuserlandmark"));
        ttv8.setText(""+getIntent().getExtras().getString("tmealtypdnnr"));
        ttv9.setText(""+getIntent().getExtras().getString("tEmail"));

        toolbr = findViewById(R.id.orderviewtool);


        tooll();



        rqst_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String tuname = ttv1.getText().toString().trim();
                final String tuaddrs = ttv2.getText().toString().trim();
                final String tmealtyp = ttv8.getText().toString().trim();
                final String tusremail = ttv9.getText().toString().trim();
                final String tuphone = ttv3.getText().toString().trim();
                final String tdatentime = ttv4.getText().toString().trim();
                final String tpackagetime = ttv5.getText().toString().trim();
                final String tustreet = ttv6.getText().toString().trim();
                final String tulandmark = ttv7.getText().toString().trim();
                final String tslrname = ttseller_name.getText().toString().trim();
                final String tpamt = tproduct_amt.getText().toString().trim();
                final String tmeal_typ = tseller_meal_typ.getText().toString().trim();
                final String device_id = sharedf_adddds.getString("androidid","");

                @SuppressLint("StaticFieldLeak")
                class datasend extends AsyncTask<String,Void,String>
                {
                    ProgressDialog pd ;
                    @Override
                    protected void onPreExecute()
                    {
                        super.onPreExecute();
                        pd =new ProgressDialog(Trialorderdetails.this);
                        pd.setMessage("Sending Request...");
                        pd.show();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        pd.dismiss();
                        if (!s.equalsIgnoreCase("Success")) {
                            Toast.makeText(Trialorderdetails.this, "Order not placed, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent paymentpage= new Intent(Trialorderdetails.this,PaymentorCodPage.class);
                        startActivity(paymentpage);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_out);
                    }

                    @Override
                    protected String doInBackground(String... strings)
                    {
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
                new datasend().execute();
            }
        });


    }

    private void sharedprefdata()
    {

    }

    private void tooll()
    {

        setSupportActionBar(toolbr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Details");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
