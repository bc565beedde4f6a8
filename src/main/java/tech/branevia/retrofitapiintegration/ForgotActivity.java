/*
 * Screen with one email field and a button that posts a forgot-password request to the shared
 * requests endpoint. The click handler checks the field, then defines and runs a local AsyncTask.
 * That task shows a progress dialog, calls ServerClass.sendPostRequest off the main thread, and
 * then puts the raw reply into forgot_result and a toast. The toolbar's Up item closes the screen
 * with a fade.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Sends a forgot-password request for the typed email and shows the server's reply.
 */
public class ForgotActivity extends AppCompatActivity {

    Toolbar forgot_toolbar;
    EditText forgot_email;
    Button forgot_btn;
    TextView forgot_result;
    /**
     * Login uses the same endpoint, and the "type" parameter tells the server which action to
     * perform.
     */
    String url1 = "https://server.example/app/api/requests.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        forgot_toolbar = findViewById(R.id.forgot_toolbar);
        forgot_email = findViewById(R.id.forgot_email);
        forgot_btn = findViewById(R.id.forgot_btn);
        forgot_result = findViewById(R.id.forgot_result);

        forgot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so an email made only of spaces counts as empty and no
                // request is sent.
                final String email = forgot_email.getText().toString().trim();
                if (email.isEmpty()) {
                    forgot_email.setError("Fill blanks");
                } else {
                    // The class is local so it can capture the final email, and a new instance is
                    // created for every click because an AsyncTask runs only once.
                    @SuppressLint("StaticFieldLeak") class forgot extends AsyncTask<String, Void, String> {

                        ProgressDialog pd;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            pd = new ProgressDialog(ForgotActivity.this);
                            pd.setMessage("Please Wait...");
                            pd.show();
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            // The dialog is dismissed before the result is shown, so it never
                            // stays up after a reply or a failure.
                            pd.dismiss();
                            // The server's reply is shown as it is; when the request fails
                            // ServerClass returns "", so the result line stays blank and the toast
                            // is empty.
                            forgot_result.setText(s);
                            Toast.makeText(ForgotActivity.this, "" + s, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected String doInBackground(String... strings) {
                            HashMap<String, String> hd = new HashMap<>();
                            hd.put("email", email);
                            // "forgot_password" selects the action; the server's reply text
                            // decides what the user sees.
                            hd.put("type", "forgot_password");
                            ServerClass sc = new ServerClass();
                            return sc.sendPostRequest(url1, hd);
                        }
                    }
                    new forgot().execute();
                }
            }
        });

        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(forgot_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // The fade transition runs when the screen closes; the call still falls through to
            // super.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
