/*
 * Signs a seller in. The button handler checks that both fields are non-empty, then an AsyncTask
 * posts the email, password and a fixed request type through ServerClass off the main thread and
 * handles the reply back on it. A reply of "Success" in any case writes "loggedin" = "true" to the
 * "MainActivity" preferences file, which Splashscreen reads at launch, and opens SellerMain. The
 * menu switches the app to buyer mode by resetting those preferences.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class Seller_Login extends AppCompatActivity {
    EditText seller_email, seller_pass;
    Toolbar toolbar1;
    private TextView textView;
    /**
     * Preferences file "MainActivity", shared by name with Splashscreen; the editor is made once
     * in onCreate and reused by the login callback and the menu handler.
     */
    SharedPreferences sfd;
    SharedPreferences.Editor editor;
    String url1 = "https://server.example/app/api/requests.php";
    Button loginbtn;
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller__login);
        pd = new ProgressDialog(this);
        sfd = getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = sfd.edit();
        toolbar1 = findViewById(R.id.seller_login_toolbar);
        seller_email = findViewById(R.id.seller_email);
        seller_pass = findViewById(R.id.seller_pass);
        loginbtn = findViewById(R.id.simple_Seller_login);
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  smail, spass;
                // Trimming makes input of only spaces count as empty; smail and spass are assigned
                // once, which lets the local task class read them.
                smail = seller_email.getText().toString().trim();
                spass = seller_pass.getText().toString().trim();

                // Only the first empty field gets an error mark and no request is sent; with both
                // fields empty, only the email field is marked.
                if(smail.isEmpty()){
                    seller_email.setError("Fill blanks");
                }
                else if(spass.isEmpty()){
                    seller_pass.setError("Fill blanks");
                }
                else {//allow to login if all true

                        //Creating AsyncTask
                        @SuppressLint("StaticFieldLeak") class login extends AsyncTask<String, Void, String>
                        {

                            /**
                             * This dialog shadows the activity's pd field; onPreExecute creates it
                             * and onPostExecute dismisses the same object.
                             */
                            ProgressDialog pd; //Progress Dialog

                            @Override protected void onPreExecute()
                            {
                                super.onPreExecute();
                                pd = new ProgressDialog(Seller_Login.this); //Creating object to progress dialog
                                pd.setMessage("Please Wait...");
                                pd.show(); //Showing it to the user
                            }
                            @Override protected void onPostExecute(String s)
                            {
                                super.onPostExecute(s);
                                pd.dismiss(); //it will stop progress dialog
                                Toast.makeText(Seller_Login.this, "" + s, Toast.LENGTH_SHORT).show();
                                // The comparison ignores case, so "success" also logs in; any
                                // other reply, including an empty one, shows the
                                // invalid-credentials message.
                                if(s.equalsIgnoreCase("Success")){

                                    // Only "loggedin" is written; "iam" keeps its stored value,
                                    // and Splashscreen opens SellerMain only when that value is
                                    // "seller".
                                    editor.putString("loggedin", "true");
                                    editor.apply();

                                    Intent i = new Intent(Seller_Login.this, SellerMain.class);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                                    FancyToast.makeText(Seller_Login.this,"Login Succesful",
                                            FancyToast.LENGTH_LONG,FancyToast.SUCCESS,true).show();
                                }
                                else {
                                    Toast.makeText(Seller_Login.this, "Email & Password is invalid", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override protected String doInBackground(String... strings)
                            {
                                // Runs on a worker thread; the POST body carries the trimmed email
                                // and password plus the fixed type "login_seller", and the reply
                                // string goes to onPostExecute.
                                HashMap<String, String> hd = new HashMap<>();

                                hd.put("email", smail);
                                hd.put("password", spass);
                                hd.put("type", "login_seller");
                                ServerClass sc = new ServerClass();
                                return sc.sendPostRequest(url1,hd);
                            }
                        }//Ending the class here...
                        // A new task is made per click, since an AsyncTask can run only once; no
                        // arguments are passed because doInBackground reads the captured values.
                        new login().execute();//Executing the AsyncTask
                }
            }
        });

        setupToolbar();
    }

    private void setupToolbar() {
        // This must come before getSupportActionBar, which otherwise has no bar to return.
        setSupportActionBar(toolbar1);
        getSupportActionBar().setTitle("Seller Login");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.seller_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.switchBuyer:
                // clear() is applied before the puts in the same edit, whatever the call order, so
                // every key is dropped, including "androidid". Only "loggedin" = "" and "iam" =
                // "buyer" remain, and Splashscreen then routes to Login.
                editor.clear();
                editor.putString("loggedin", "");
                editor.putString("iam","buyer");
                editor.apply();
                finish();
                Intent intent = new Intent(this, Welcome_Choose_Screen.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * A View parameter is the form Android needs for a handler named in a layout's onClick
     * attribute; this screen stays open underneath.
     */
    public void forgot(View v){
        Intent i = new Intent(Seller_Login.this,ForgotActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public void seller_signup(View v){
        Intent i = new Intent(Seller_Login.this,Seller_Registration_Help.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Unlike forgot, this screen is finished; Seller_Registration_Help starts it again when
        // Back is pressed.
        finish();
    }
}
