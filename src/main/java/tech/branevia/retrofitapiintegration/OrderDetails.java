/*
 * Shows one order for review, built from the launching Intent's extras, and sends it to the server
 * when the user pays. onCreate fills the TextViews from the extras and the "MainActivity"
 * preferences, and wires up the cancel, pay and toolbar actions. The pay handler checks the stored
 * "loggedin" value. If it is empty, it offers a route to Login. Otherwise it reads the text back
 * out of the same TextViews and posts it, together with the device id and device token, from a
 * background task. A "Success" reply closes this screen and opens PaymentorCodPage. The TextViews
 * are the only link between the fill step and the send step.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class OrderDetails extends AppCompatActivity {
    /**
     * These views are filled once in onCreate and read again at pay time, so whatever text they
     * show is exactly what gets posted.
     */
    TextView tv_username,tv_address,tv_phone,tv_datentime,tv_packagetime,tv_street,tv_landmark,tv_mealtyp,tv_email;
    TextView product_amt,seller_name,seller_meal_typ;
    Button pay_btn,cancel_btn;
    Toolbar toolbr;
    /**
     * Source of the "loggedin", "useremail" and "androidid" values that this screen reads.
     */
    SharedPreferences shared_add;
    SharedPreferences.Editor editor;

    /**
     * Endpoint that the background task posts the order form to.
     */
    String url="https://preview.orders.example/app/api/datainsert.php";

    /** Called when the activity is first created. */
    @SuppressLint({"CommitPrefEdits", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        // Read once when the screen opens and captured by the task as "fcmtoken". It is final so
        // the local class can use it.
        final String token=SharedPrefManager.getInstance(this).getDeviceToken();
        shared_add = getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = shared_add.edit();

        tv_username=findViewById(R.id.delivery_buyer_names);
        tv_address= findViewById(R.id.delivery_buyer_addrs);
        tv_phone= findViewById(R.id.delivery_buyer_contct);
        tv_datentime= findViewById(R.id.delivery_time);
        tv_packagetime= findViewById(R.id.pckge_time);
        tv_street= findViewById(R.id.delivery_buyer_street);
        tv_landmark= findViewById(R.id.delivery_buyer_lndmrk);
        tv_mealtyp= findViewById(R.id.seller_meal_typ_dinner);
        tv_email= findViewById(R.id.trial_usremail);


        seller_name= findViewById(R.id.seller_name);
        seller_meal_typ= findViewById(R.id.seller_meal_typ);
        product_amt= findViewById(R.id.meal_price);
        pay_btn= findViewById(R.id.pay_now);
        cancel_btn= findViewById(R.id.cancel);

        // Cancelling only closes the screen; nothing is sent.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The activity must be started with extras, because the bundle is read here without a
        // check.
        Bundle mBundle = getIntent().getExtras();
        String selectedHotelName=mBundle.getString("selectedHotelName");
        String selectedItemPrice=mBundle.getString("selectedItemPrice");
        String foodType=mBundle.getString("foodType");


        seller_name.setText(selectedHotelName);
        seller_meal_typ.setText(foodType);
        product_amt.setText(selectedItemPrice);

        // The "" prefix turns a missing extra into the literal text "null". That text is shown and
        // later posted like any other value.
        tv_username.setText(""+getIntent().getExtras().getString("username"));
        tv_address.setText(""+getIntent().getExtras().getString("useraddress"));
        tv_phone.setText(""+getIntent().getExtras().getString("userphone"));
        tv_datentime.setText(""+getIntent().getExtras().getString("datentime"));
        tv_packagetime.setText(""+getIntent().getExtras().getString("packagetime"));
        tv_street.setText(""+getIntent().getExtras().getString("userstreet"));
        tv_landmark.setText(""+getIntent().getExtras().getString("userlandmark"));
        tv_mealtyp.setText(""+getIntent().getExtras().getString("mealtypdnnr"));
        // The "Email" extra wins. When it is absent, the stored "useremail" is used, and when both
        // are absent the field is empty.
        tv_email.setText(""+getIntent().getExtras().getString("Email", shared_add.getString("useremail", "")));



        toolbr=findViewById(R.id.orderviewtool);
        // Must run after toolbr is looked up, since setupToolbar hands that view to the action
        // bar.
        setupToolbar();

        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder=new AlertDialog.Builder(OrderDetails.this);
                LayoutInflater inf=getLayoutInflater();
                // The dialog is built and shown before the login check, so both branches start
                // with it on screen.
                View vi=inf.inflate(R.layout.customasklogin,null);
                builder.setView(vi);
                final AlertDialog ad=builder.create();
                ad.show();

                final Button login=vi.findViewById(R.id.ask_login);


                // Read at click time, so after logging in through Login and returning, the next
                // tap takes the send branch.
                final String strl = shared_add.getString("loggedin", "");

                // An empty value means not logged in. The login button is revealed and the dialog
                // stays open.
                if (strl.equals("")) {
                    login.setVisibility(View.VISIBLE);

                }else{
                    ad.dismiss();

                // Values come from the views rather than the extras, trimmed, and made final so
                // the local task class can capture them.
                final String uname=tv_username.getText().toString().trim();
                final String uaddrs = tv_address.getText().toString().trim();
                final String ustreet = tv_street.getText().toString().trim();
                final String ulandmark = tv_landmark.getText().toString().trim();
                final String mealtyp = tv_mealtyp.getText().toString().trim();
                final String usremail = tv_email.getText().toString().trim();
                final String uphone = tv_phone.getText().toString().trim();
                final String datentime = tv_datentime.getText().toString().trim();
                final String packagetime = tv_packagetime.getText().toString().trim();
                final String slrname = seller_name.getText().toString().trim();
                final String pamt = product_amt.getText().toString().trim();
                final String meal_typ = seller_meal_typ.getText().toString().trim();
                // Empty when no "androidid" has been stored.
                final String dvceid=shared_add.getString("androidid","");


                @SuppressLint("StaticFieldLeak")
                class datasend extends AsyncTask<String,Void,String>{

                    ProgressDialog pd;
                    @Override
                    protected void onPreExecute(){
                        super.onPreExecute();
                        // Shown before the request and dismissed in onPostExecute whatever the
                        // reply is.
                        pd=new ProgressDialog(OrderDetails.this);
                        pd.setMessage("Loading...");
                        pd.show();
                    }

                    @Override
                    protected void onPostExecute(String s){
                        super.onPostExecute(s);

                        pd.dismiss();
                        // The check ignores case. Any other reply keeps the user on this screen
                        // with a toast, so pay can be tapped again.
                        if (!s.equalsIgnoreCase("Success")) {
                            Toast.makeText(OrderDetails.this, "Order not placed, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Finishing before starting the next screen means Back from
                        // PaymentorCodPage does not return here.
                        finish();
                        Intent sendpaymentgateway=new Intent(OrderDetails.this,PaymentorCodPage.class);
                        startActivity(sendpaymentgateway);
                    }

                    @Override
                    protected String doInBackground(String... strings){



                        // These keys are the server's field names and differ from the extra names.
                        // For example, the address goes under "useradd", tv_mealtyp under
                        // "mealtypdnnr", and the seller's meal type under "mealtyp".
                        HashMap<String, String> hashMap = new HashMap<>();


                        hashMap.put("username",uname);
                        hashMap.put("useradd",uaddrs);
                        hashMap.put("userstreet",ustreet);
                        hashMap.put("userlandmark",ulandmark);
                        hashMap.put("userphone",uphone);
                        hashMap.put("datentime",datentime);
                        hashMap.put("packagetime",packagetime);
                        hashMap.put("mealtypdnnr",mealtyp);
                        hashMap.put("sllrname",slrname);
                        hashMap.put("pamnt",pamt);
                        hashMap.put("mealtyp",meal_typ);
                        hashMap.put("Email",usremail);
                        hashMap.put("dv_ids",dvceid);
                        hashMap.put("fcmtoken",token);

                        ServerClass sc = new ServerClass();
                        // The returned string becomes s in onPostExecute.
                        return sc.sendPostRequest(url,hashMap);
                    }
                }

                // A new task is created on every logged-in tap, so two taps send two posts.
                new datasend().execute();
                }

                // Attached in both branches, but the button is made visible only in the
                // not-logged-in branch. Tapping it closes the dialog and opens Login.
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.dismiss();
                        Intent intent=new Intent(OrderDetails.this,Login.class);
                        startActivity(intent);
                    }
                });


            }
        });

    }

    private void sharedprefdata() {
    }


    /**
     * After setSupportActionBar receives the toolbar, getSupportActionBar returns that bar. The up
     * arrow it enables is handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Details");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen. The event is still passed to super.
        if(item.getItemId()==android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
