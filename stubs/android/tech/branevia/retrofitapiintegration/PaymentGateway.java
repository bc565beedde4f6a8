// Billing stand-in for the payment gateway screen: shows the name, phone and amount it was given
// and answers every payment as NOT paid ("Payment not completed", RESULT_CANCELED) unless a test
// itself sets paid.
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PaymentGateway extends AppCompatActivity {
    // Always false: no code path here sets it; only a test may.
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        root.addView(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);
        body.addView(line("Name: " + getIntent().getStringExtra("username")));
        body.addView(line("Phone: " + getIntent().getStringExtra("userphone")));
        body.addView(line("Amount: " + getIntent().getStringExtra("pamnt")));
        Button pay = new Button(this);
        pay.setText("Pay");
        body.addView(pay);
        final TextView status = line("");
        body.addView(status);
        root.addView(body);
        setContentView(root);

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = paid ? "Payment completed" : "Payment not completed";
                status.setText(answer);
                Toast.makeText(PaymentGateway.this, answer, Toast.LENGTH_SHORT).show();
                setResult(paid ? RESULT_OK : RESULT_CANCELED);
            }
        });
    }

    private TextView line(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(18);
        return tv;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
