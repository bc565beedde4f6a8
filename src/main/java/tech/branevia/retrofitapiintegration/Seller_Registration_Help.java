/*
 * Shows a three-step seller help stepper and routes out of it. Completing the steps opens
 * Tiffin_Seller, while Back returns to Seller_Login, which finished itself before opening this
 * screen.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Intent;

import ivb.com.materialstepper.progressMobileStepper;

import java.util.ArrayList;
import java.util.List;

//seller help step screen
public class Seller_Registration_Help extends progressMobileStepper {
    List<Class> seller_reg_help = new ArrayList<>();

    @Override
    public List<Class> init() {
        // Steps appear in the order added; the list is a field, so each call to init appends three
        // more entries.
        seller_reg_help.add(sellerhelpone.class);
        seller_reg_help.add(sellerhelptwo.class);
        seller_reg_help.add(sellerhelpthree.class);
        return seller_reg_help;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never steps back through pages; it always leaves the
        // stepper.
        this.finish();
        Intent onbackpressed = new Intent(Seller_Registration_Help.this,Seller_Login.class);
        startActivity(onbackpressed);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    @Override
    public void onStepperCompleted() {
        this.finish();
        Intent redirectToform = new Intent(Seller_Registration_Help.this,Tiffin_Seller.class);
        startActivity(redirectToform);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}
