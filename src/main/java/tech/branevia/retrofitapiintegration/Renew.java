package tech.branevia.retrofitapiintegration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class Renew extends AppCompatActivity {

    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;
    Toolbar toolbr;
    TextView seller_name,seller_meal_typ,product_amt;
    Button renew_cancel_btn,renew_pay_btn;
    String url = "https://192.168.43.222/MyApi/datainsert.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew);

        toolbr = findViewById(R.id.renew_viewtool);

        tv1 = findViewById(R.id.renew_delivery_buyer_names);
        tv2 = findViewById(R.id.renew_delivery_buyer_addrs);
        tv3 = findViewById(R.id.renew_delivery_buyer_contct);
        tv4 = findViewById(R.id.renew_delivery_time);
        tv5 = findViewById(R.id.renew_pckge_time);
        tv6 = findViewById(R.id.renew_delivery_buyer_street);
        tv7 = findViewById(R.id.renew_delivery_buyer_lndmrk);
        tv8 = findViewById(R.id.renew_seller_food_typ);

        seller_name = findViewById(R.id.renew_seller_name);
        seller_meal_typ = findViewById(R.id.renew_seller_meal_typ);
        product_amt = findViewById(R.id.renew_meal_price);

        renew_pay_btn = findViewById(R.id.renew_pay_now);
        renew_cancel_btn = findViewById(R.id.renew_cancel);

        String selectedHotelName = getIntent().getExtras().getString("selectedHotelName");
        String selectedItemPrice = getIntent().getExtras().getString("selectedItemPrice");
        String foodType = getIntent().getExtras().getString("foodType");

        seller_name.setText(selectedHotelName);
        seller_meal_typ.setText(foodType);
        product_amt.setText(selectedItemPrice);

        tv1.setText(""+getIntent().getExtras().getString("username"));
        tv2.setText(""+getIntent().getExtras().getString("useraddress"));
        tv3.setText(""+getIntent().getExtras().getString("userphone"));
        tv4.setText(""+getIntent().getExtras().getString("datentime"));
        tv5.setText(""+getIntent().getExtras().getString("packagetime"));
        tv6.setText(""+getIntent().getExtras().getString("userstreet"));
        tv7.setText(""+getIntent().getExtras().getString("userlandmark"));
        tv8.setText(""+getIntent().getExtras().getString("mealtypdnnr"));



        renew_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        renew_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final String Runame = tv1.getText().toString().trim();
                final String Ruaddrs = tv2.getText().toString().trim();
                final String Rustreet = tv6.getText().toString().trim();
                final String Rulandmark = tv7.getText().toString().trim();
                final String Ruphone = tv3.getText().toString().trim();
                final String Rdatentime = tv4.getText().toString().trim();
                final String Rpackagetime = tv5.getText().toString().trim();
                final String Rslrname = seller_name.getText().toString().trim();
                final String Rpamt = product_amt.getText().toString().trim();
                final String Rmeal_typ = seller_meal_typ.getText().toString().trim();
                final String Rfood_typ = tv8.getText().toString().trim();

                class Rdatasend extends AsyncTask<String,Void,String>{

                    ProgressDialog pd;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        pd = new ProgressDialog(Renew.this);
                        pd.setMessage("Loading...");
                        pd.show();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        pd.dismiss();
                        if (!s.equalsIgnoreCase("Success")) {
                            Toast.makeText(Renew.this, "Order not placed, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(getApplicationContext(),PaymentGateway.class);
                        intent.putExtra("username",Runame);
                        intent.putExtra("userphone",Ruphone);
                        intent.putExtra("pamnt",Rpamt);
                        startActivity(intent);
                    }

                    @Override
                    protected String doInBackground(String... strings) {
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("username",Runame);
                        hashMap.put("useradd",Ruaddrs);
                        hashMap.put("userstreet",Rustreet);
                        hashMap.put("userlandmark",Rulandmark);
                        hashMap.put("userphone",Ruphone);
                        hashMap.put("datentime",Rdatentime);
                        hashMap.put("packagetime",Rpackagetime);
                        hashMap.put("mealtypdnnr",Rfood_typ);
                        hashMap.put("sllrname",Rslrname);
                        hashMap.put("pamnt",Rpamt);
                        hashMap.put("mealtyp",Rmeal_typ);
                        ServerClass sc = new ServerClass();
                        return sc.sendPostRequest(url,hashMap);
                    }
                }

                new Rdatasend().execute();

            }
        });
        tooll();

    }

    private void tooll() {
        setSupportActionBar(toolbr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Details");

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
