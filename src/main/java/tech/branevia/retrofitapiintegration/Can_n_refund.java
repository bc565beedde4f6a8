/*
 * Screen that shows a fixed cancellation and refund policy under a toolbar whose up arrow closes
 * it with a fade. The policy text is set in code rather than taken from the layout.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class Can_n_refund extends AppCompatActivity
{
    /**
     * Text view that receives the full policy text.
     */
    TextView longcan_n_refund;
    /**
     * Toolbar from the layout, installed as the action bar in setupToolbar.
     */
    Toolbar tbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_n_refund);

        // Both views can only be found after setContentView has set the layout.
        longcan_n_refund =findViewById(R.id.longcan_n_refund);
        tbar=findViewById(R.id.cannref_toolbar);

        // Eleven numbered points separated by blank lines, set as one string.
        longcan_n_refund.setText("" +
                "1. Subscriptions once purchased cannot be cancelled under any circumstances.\n" +
                "\n" +
                "2. All requests to reschedule your meals will be accepted only if they are made within our cut-off period through the app/website. All reschedule requests for lunch orders have to be placed by 5:45 PM (on the previous day) and for dinner by 12:00 PM (same day).\n" +
                "\n" +
                "3. We do not allow conversion of plans from veg to non-veg or vice-versa.\n" +
                "\n" +
                "4. In the unlikely event that your order is delivered late (after 2:00 PM-3:00 PM for lunch and 9:30-10:30 PM for dinner), or the food that has been delivered is flagged for quality issues by majority of Mealora customers, you will be compensated with a complimentary meal from Mealora, no refunds!\n" +
                "\n" +
                "5. If you cannot avail meals from your existing subscription due to reasons such as relocation, long vacation, health issues etc., you can change the delivery address and get the remaining meals from your subscription delivered to your new address (given we are serviceable at your new location). Or simply send them to a friend using our “Gift a Meal” feature. Unfortunately, we will not be able to refund the money.\n" +
                "\n" +
                "6. All meal plan subscriptions have to be used within the validity period. We are not accountable for the lapse of your subscription. We also do not issue refunds or extend the validity of meal plans that are already active.\n" +
                "\n" +
                "7. We provide trial tiffin only when the order is placed before 12 Hours i.e. 9:00PM for Breakfast and Lunch of next day and 8:00AM for the Dinner on same day.\n" +
                "\n" +
                "8. Every seller is rated and approved by customers only and we do not provide any guarantee of Taste and quality of food from the seller. \n" +
                "\n" +
                "9. We have our own house for meals and we take guarantee of taste and quality only when the order is dispatched from our house.\n" +
                "\n" +
                "10. Seller approval is based on the ratings provided by the customers and we do not hold any responsibility of refunds and cancellation, in case the order is cancelled by you directly or placed by you directly to the seller.\n" +
                "\n" +
                "11. we will give you notifications for the free meals provided by our prospective sellers to get approved, you can avail the free meal which might or might not include delivery charges; which will also be informed to you, we won’t be responsible for the taste or quality and refunds will not be done in any case if it’s not done via our website or app.\n" +
                "");
        // Runs after setContentView and the lookups above, because it needs tbar.
        setupToolbar();
    }

    /**
     * setSupportActionBar must come first; getSupportActionBar only returns this toolbar after
     * that call.
     */
    private void setupToolbar() {
        setSupportActionBar(tbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Cancelation & Refund");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the up arrow shown by setDisplayHomeAsUpEnabled.
        if( item.getItemId()==android.R.id.home)
        {
            finish();
            // Called right after finish so the fade replaces the default closing animation.
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
        // Super is still called for every item, including home.
        return super.onOptionsItemSelected(item);
    }
}
