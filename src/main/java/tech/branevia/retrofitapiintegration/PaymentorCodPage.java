/*
 * Checks a promo code typed by the user. Pressing apply posts the code in an AsyncTask through
 * ServerClass to p_code_url, with a progress dialog shown during the request. A reply of success,
 * in any letter case, shows a confirmation and re-shows the dialog for one second. It then closes
 * this screen and opens MainActivity. Any other reply is treated as an invalid code.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

public class PaymentorCodPage extends AppCompatActivity {

    EditText promo_code;
    Button apply_btn;
    String p_code_url="http://backend.example/api/promocode.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentor_cod_page);

        promo_code=findViewById(R.id.promo_code);
        apply_btn=findViewById(R.id.apply_btn);

        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at tap time on the main thread and captured for doInBackground; an empty
                // field is still sent.
                final String pcode=promo_code.getText().toString();

                @SuppressLint("StaticFieldLeak")
                class promo_code_chk extends AsyncTask<String,Void,String>{

                    /**
                     * Created when the task object is built in onClick on the main thread, and
                     * tied to this activity.
                     */
                    ProgressDialog pd=new ProgressDialog(PaymentorCodPage.this);

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        pd.setMessage("Please Wait...");
                        pd.show();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        pd.dismiss();
                        // Only an exact match that ignores case counts. For example, SUCCESS
                        // passes, while success with trailing spaces or extra text falls to the
                        // invalid branch.
                        if(s.equalsIgnoreCase("success")){
                            Toast.makeText(PaymentorCodPage.this, "Congratulations,Your free meal is on the way", Toast.LENGTH_SHORT).show();
                            pd.show();
                            // Created inside onPostExecute, which runs on the main thread, so the
                            // delayed runnable also runs there and may touch the UI.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    // after 1s, go back to the main screen
                                    finish();
                                    Intent i=new Intent(PaymentorCodPage.this,MainActivity.class);
                                    startActivity(i);
                                    // Applied right after startActivity so MainActivity fades in.
                                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                                    finish();
                                }
                            }, 1000);
                        }else{
                            Toast.makeText(PaymentorCodPage.this, "Promo Code Invalid", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected String doInBackground(String... strings) {

                        HashMap<String,String> hsmp=new HashMap<>();
                        hsmp.put("promocode",pcode);

                        ServerClass sc=new ServerClass();

                        return sc.sendPostRequest(p_code_url,hsmp);
                    }
                }

                new promo_code_chk().execute();
            }
        });





    }
}
