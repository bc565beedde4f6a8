/*
 * Shows an order summary from Intent extras and submits it to the server as a renewed order.
 * onCreate fills the seller and buyer text views from the extras. The pay button reads them back,
 * trims them and posts eleven form fields through ServerClass in an AsyncTask. A reply equal to
 * "Success", ignoring case, opens PaymentGateway with the user name, phone and amount; any other
 * reply shows a toast and keeps this screen open. Unlike Re_order, it reads no preferences and
 * sends no device id.
 */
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

    TextView tv_username,tv_address,tv_phone,tv_datentime,tv_packagetime,tv_street,tv_landmark,tv_mealtyp;
    Toolbar toolbr;
    TextView seller_name,seller_meal_typ,product_amt;
    Button renew_cancel_btn,renew_pay_btn;
    /**
     * Order-insert endpoint for this screen; the form keys match Re_order's except that dv_ids is
     * absent.
     */
    String url = "https://192.168.43.222/MyApi/datainsert.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew);

        toolbr = findViewById(R.id.renew_viewtool);

        tv_username = findViewById(R.id.renew_delivery_buyer_names);
        tv_address = findViewById(R.id.renew_delivery_buyer_addrs);
        tv_phone = findViewById(R.id.renew_delivery_buyer_contct);
        tv_datentime = findViewById(R.id.renew_delivery_time);
        tv_packagetime = findViewById(R.id.renew_pckge_time);
        tv_street = findViewById(R.id.renew_delivery_buyer_street);
        tv_landmark = findViewById(R.id.renew_delivery_buyer_lndmrk);
        tv_mealtyp = findViewById(R.id.renew_seller_food_typ);

        seller_name = findViewById(R.id.renew_seller_name);
        seller_meal_typ = findViewById(R.id.renew_seller_meal_typ);
        product_amt = findViewById(R.id.renew_meal_price);

        renew_pay_btn = findViewById(R.id.renew_pay_now);
        renew_cancel_btn = findViewById(R.id.renew_cancel);

        // getExtras() must not be null, so the starting intent has to carry extras. An absent key
        // here gives null, which the TextView shows as empty.
        String selectedHotelName = getIntent().getExtras().getString("selectedHotelName");
        String selectedItemPrice = getIntent().getExtras().getString("selectedItemPrice");
        String foodType = getIntent().getExtras().getString("foodType");

        seller_name.setText(selectedHotelName);
        seller_meal_typ.setText(foodType);
        product_amt.setText(selectedItemPrice);

        // Concatenating with "" turns a missing extra into the text "null", and that text is later
        // posted unchanged.
        tv_username.setText(""+getIntent().getExtras().getString("username"));
        tv_address.setText(""+getIntent().getExtras().getString("useraddress"));
        tv_phone.setText(""+getIntent().getExtras().getString("userphone"));
        tv_datentime.setText(""+getIntent().getExtras().getString("datentime"));
        tv_packagetime.setText(""+getIntent().getExtras().getString("packagetime"));
        tv_street.setText(""+getIntent().getExtras().getString("userstreet"));
        tv_landmark.setText(""+getIntent().getExtras().getString("userlandmark"));
        tv_mealtyp.setText(""+getIntent().getExtras().getString("mealtypdnnr"));



        renew_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        renew_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Values are read from the views when the button is clicked, not from the extras,
                // and trimmed; " 120 " becomes "120".
                final String Runame = tv_username.getText().toString().trim();
                final String Ruaddrs = tv_address.getText().toString().trim();
                final String Rustreet = tv_street.getText().toString().trim();
                final String Rulandmark = tv_landmark.getText().toString().trim();
                final String Ruphone = tv_phone.getText().toString().trim();
                final String Rdatentime = tv_datentime.getText().toString().trim();
                final String Rpackagetime = tv_packagetime.getText().toString().trim();
                final String Rslrname = seller_name.getText().toString().trim();
                final String Rpamt = product_amt.getText().toString().trim();
                final String Rmeal_typ = seller_meal_typ.getText().toString().trim();
                final String Rfood_typ = tv_mealtyp.getText().toString().trim();

                // A local class, so its methods can use the final strings above. A fresh instance
                // runs on each click, so repeated clicks post repeated orders.
                class Rdatasend extends AsyncTask<String,Void,String>{

                    /**
                     * Created in onPreExecute and dismissed in onPostExecute, which both run on
                     * the main thread.
                     */
                    ProgressDialog pd;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Uses the activity as context because a dialog needs a window to attach
                        // to.
                        pd = new ProgressDialog(Renew.this);
                        pd.setMessage("Loading...");
                        pd.show();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        pd.dismiss();
                        // Only a reply equal to "Success", ignoring case, continues. Any other
                        // text shows the toast and returns, leaving the user here to retry.
                        if (!s.equalsIgnoreCase("Success")) {
                            Toast.makeText(Renew.this, "Order not placed, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Passes only the user name, phone and amount on to PaymentGateway, under
                        // the same keys used in the post.
                        Intent intent = new Intent(getApplicationContext(),PaymentGateway.class);
                        intent.putExtra("username",Runame);
                        intent.putExtra("userphone",Ruphone);
                        intent.putExtra("pamnt",Rpamt);
                        startActivity(intent);
                    }

                    @Override
                    protected String doInBackground(String... strings) {
                        // These keys are the form fields the server reads. mealtypdnnr holds
                        // tv_mealtyp and mealtyp holds seller_meal_typ.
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
        // Called last, after toolbr has been found above.
        setupToolbar();

    }

    private void setupToolbar() {
        setSupportActionBar(toolbr);
        // Valid only after setSupportActionBar, which makes the toolbar the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Details");

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen just like Cancel; super still receives the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
