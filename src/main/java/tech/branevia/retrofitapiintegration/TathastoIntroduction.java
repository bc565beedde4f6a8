/*
 * Builds a four-card onboarding walkthrough on FancyWalkthroughActivity and opens
 * Welcome_Choose_Screen when its finish button is pressed. Splashscreen reaches it only when no
 * login state or buyer/seller role is stored. Each card is created with a title, description and
 * drawable, styled, and gathered into a list. The list goes to the base class last, after the
 * activity-wide colors and controls are set.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Intent;
import android.os.Bundle;

import com.shashank.sony.fancywalkthroughlib.FancyWalkthroughActivity;
import com.shashank.sony.fancywalkthroughlib.FancyWalkthroughCard;

import java.util.ArrayList;
import java.util.List;

public class TathastoIntroduction extends FancyWalkthroughActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FancyWalkthroughCard fancywalkthroughCard1 = new FancyWalkthroughCard("Our own house of tiffins",
               "Yes! We cook for you",R.drawable.homefood);
        FancyWalkthroughCard fancywalkthroughCard2 = new FancyWalkthroughCard("We connect you to "
        , "Best rated sellers\n South, Punjabi, Sindhi, Marwadi, Jain etc.\n Change your seller with a click!",R.drawable.star);
        FancyWalkthroughCard fancywalkthroughCard3 = new FancyWalkthroughCard("Dishes from home",
                 "Halwa, Kheer, Cakes and all home made desserts.\n Order " +
                 "homemade Roti's, Paratha's or anything else at very cheap rates."
         ,R.drawable.dishes);
        FancyWalkthroughCard fancywalkthroughCard4 = new FancyWalkthroughCard("|| वासुदेव कुटुम्बकम ||", "A Start-up by a mother \nensuring no mother is worried", R.drawable.globe);

        // Every card gets the same white background and the same icon layout parameters, set one
        // card at a time, so editing one pair of lines changes only that card.
        fancywalkthroughCard1.setBackgroundColor(R.color.white);
        fancywalkthroughCard1.setIconLayoutParams(512, 512, 100, 0, 0, 0);
        fancywalkthroughCard2.setBackgroundColor(R.color.white);
        fancywalkthroughCard2.setIconLayoutParams(512, 512, 100, 0, 0, 0);
        fancywalkthroughCard3.setBackgroundColor(R.color.white);
        fancywalkthroughCard3.setIconLayoutParams(512, 512, 100, 0, 0, 0);
        fancywalkthroughCard4.setBackgroundColor(R.color.white);
        fancywalkthroughCard4.setIconLayoutParams(512, 512, 100, 0, 0, 0);

        final List<FancyWalkthroughCard> pages = new ArrayList<>();
        pages.add(fancywalkthroughCard1);
        pages.add(fancywalkthroughCard2);
        pages.add(fancywalkthroughCard3);
        pages.add(fancywalkthroughCard4);

        // Title and description colors are set in one pass over the list, so any card added to
        // pages also gets black text.
        for (FancyWalkthroughCard page : pages) {
            page.setTitleColor(R.color.black);
            page.setDescriptionColor(R.color.black);
        }

        setFinishButtonTitle("Get Started");
        showNavigationControls(true);
        setColorBackground(R.color.coloryellow);
        //to change color of indicator
        setInactiveIndicatorColor(R.color.grey_600);
        setActiveIndicatorColor(R.color.coloryellow);
        // Pages follow the list order, cards 1 to 4.
        setOnboardPages(pages);


    }

    @Override
    public void onFinishButtonPressed() {
        Intent intent = new Intent(TathastoIntroduction.this, Welcome_Choose_Screen.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        // Finishing removes the walkthrough from the back stack, so Back from
        // Welcome_Choose_Screen does not show it again.
        finish();
    }

}
