/*
 * Buyer login screen. A click checks that neither field is empty and then runs a local AsyncTask
 * that posts email, password and type "login_buyer" through ServerClass. A reply of "Success" (any
 * case) writes loggedin, iam and useremail into the "MainActivity" preferences, opens MainActivity
 * and closes this screen; any other reply shows an invalid-credentials toast. The guest button
 * opens MainActivity without touching the preferences.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Buyer login: posts email and password, and on "Success" saves the buyer as logged in and opens
 * MainActivity. "Continue as guest" opens MainActivity without logging in.
 */
@SuppressWarnings("ALL")
public class Login extends AppCompatActivity {
    EditText login_email, login_pass;
    Toolbar toolbar1;
    SharedPreferences sfd;
    SharedPreferences.Editor editor;
    String url1 = "https://server.example/app/api/requests.php";
    Button loginbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This is the preferences file that Breakfast and Welcome_Choose_Screen also use, so the
        // keys written here are visible to them.
        sfd = getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        // One editor is created for the life of the activity and is reused by every successful
        // login.
        editor = sfd.edit();
        toolbar1 = findViewById(R.id.login_toolbar);
        login_email = findViewById(R.id.login_email);
        login_pass = findViewById(R.id.login_pass);
        loginbtn = findViewById(R.id.login_btn);
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String umail, upass;
                umail = login_email.getText().toString().trim();
                // The password is trimmed as well, so leading or trailing spaces typed in it are
                // never sent.
                upass = login_pass.getText().toString().trim();

                // The email is checked first, so with both fields empty only the email field shows
                // an error.
                if (umail.isEmpty()) {
                    login_email.setError("Fill blanks");
                } else if (upass.isEmpty()) {
                    login_pass.setError("Fill blanks");
                } else {

                    //Creating AsyncTask
                    @SuppressLint("StaticFieldLeak") class login extends AsyncTask<String, Void, String> {

                        ProgressDialog pd; //Progress Dialog

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            pd = new ProgressDialog(Login.this);
                            pd.setMessage("Please Wait...");
                            pd.show();
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            pd.dismiss();
                            // The comparison ignores case, so "success" also logs in. Every other
                            // reply, including the "" that ServerClass returns on a network error
                            // or a non-200 status, gets the invalid-credentials toast.
                            if (s.equalsIgnoreCase("Success")) {
                                // The flags are stored as the strings "true" and "buyer" rather
                                // than booleans, and readers must use getString.
                                editor.putString("loggedin", "true");
                                editor.putString("iam", "buyer");
                                editor.putString("useremail", umail);
                                // apply writes in the background; the values are already visible
                                // in memory to the activity started next.
                                editor.apply();

                                Intent i = new Intent(Login.this, MainActivity.class);
                                startActivity(i);
                                // Finishing removes Login from the back stack, so Back from
                                // MainActivity does not return here.
                                finish();
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                            } else {
                                Toast.makeText(Login.this, "Email & Password is invalid", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        protected String doInBackground(String... strings) {
                            HashMap<String, String> hd = new HashMap<>();
                            hd.put("email", umail);
                            hd.put("password", upass);
                            // "login_buyer" tells the shared endpoint which account type to check.
                            hd.put("type", "login_buyer");
                            ServerClass sc = new ServerClass();
                            return sc.sendPostRequest(url1, hd);
                        }
                    }//Ending the class here...
                    new login().execute();//Executing the AsyncTask
                }
            }
        });

        // Guest entry writes no preferences, so "loggedin" keeps whatever value it had before.
        findViewById(R.id.login_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, MainActivity.class));
                finish();
            }
        });

        setupToolbar();
    }

    private void setupToolbar() {
        // Unlike ForgotActivity, no Up arrow is enabled here, because this is an entry screen.
        setSupportActionBar(toolbar1);
        getSupportActionBar().setTitle("Login");
    }
}
