/*
 * Partner screen for adding a menu item. Tapping menu_add opens a dialog that cannot be cancelled.
 * When its add button is pressed, the name, quantity and price fields are read and posted in an
 * AsyncTask through ServerClass to url. The reply is shown as a toast and the dialog then closes.
 * The dialog's cancel button only dismisses it.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class Partner_Mymenu extends AppCompatActivity {

    Toolbar partnermymenutoolbar;
    TextView menu_add,menuprice,productmenu,menuqty,menu_sno;
    ListView menu_list_view;
    Button menu_layout_cancel_btn,menu_layout_add_btn;
    EditText editmenu_name,editmenu_qty,editmenu_price;
    /**
     * Receives the name, qty and price form fields from the add task.
     */
    String url="http://192.168.43.222/MyApi/addmenu.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner__mymenu);
        partnermymenutoolbar=findViewById(R.id.partnermymenutoolbar);

        menu_add=findViewById(R.id.menu_add);
        menu_list_view=findViewById(R.id.menu_list_view);
        menu_layout_cancel_btn=findViewById(R.id.menu_layout_cancel_btn);
        // These fields are looked up in the activity layout. The dialog's own buttons are found
        // separately in addmenuView and held in local variables with the same names.
        menu_layout_add_btn=findViewById(R.id.menu_layout_add_btn);

        menu_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addmenuView();
            }
        });

        // tool bars here
        setupToolbar();

    }

    private void addmenuView() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View vi = getLayoutInflater().inflate(R.layout.pertners_add_menu_custom, null);
        builder.setView(vi);
        final AlertDialog ad = builder.create();
        // Not cancelable, so back presses and outside taps do not close it; only the cancel button
        // or a finished add request dismisses it.
        ad.setCancelable(false);
        ad.show();

        // Reassigned each time the dialog opens, so the add listener always reads the inputs of
        // the dialog currently showing.
        editmenu_name=vi.findViewById(R.id.add_menu_name);
        editmenu_qty=vi.findViewById(R.id.add_menu_qty);
        editmenu_price=vi.findViewById(R.id.add_menu_price);

        Button menu_layout_add_btn=vi.findViewById(R.id.menu_layout_add_btn);
        Button menu_layout_cancel_btn=vi.findViewById(R.id.menu_layout_cancel_btn);


        menu_layout_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });

        menu_layout_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on the main thread at tap time and captured as finals for the background
                // thread; nothing is validated, so empty fields are sent as empty strings.
                final String menu_name=editmenu_name.getText().toString();
                final String menu_qty=editmenu_qty.getText().toString();
                final String menu_price=editmenu_price.getText().toString();

                @SuppressLint("StaticFieldLeak")
                class addmenu extends AsyncTask<String,Void,String>{
                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        // Shows the server's reply text as it was returned; the dialog closes
                        // whatever the reply says.
                        Toast.makeText(Partner_Mymenu.this, ""+s, Toast.LENGTH_SHORT).show();
                        ad.dismiss();
                    }

                    @Override
                    protected String doInBackground(String... strings) {
                        HashMap<String,String> hm=new HashMap<>();
                        hm.put("name",menu_name);
                        hm.put("qty",menu_qty);
                        hm.put("price",menu_price);
                        ServerClass sc=new ServerClass();
                        return sc.sendPostRequest(url,hm);
                    }
                }
                // Each tap on add starts one new task and sends one POST.
                new addmenu().execute();
            }
        });

    }

    private void setupToolbar() {
        setSupportActionBar(partnermymenutoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Partner_Mymenu.this.finish();
            // Called right after finish so the closing uses a fade instead of the default
            // animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
