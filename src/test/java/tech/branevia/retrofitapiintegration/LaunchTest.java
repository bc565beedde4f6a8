/*
 * Drives the launch flow under Robolectric by advancing the main looper by hand. The splash
 * screen's routing is checked for each stored login state, and the intro pager is clicked through
 * to the welcome screen. Each welcome button is checked for the screen it opens and the "iam" role
 * it stores.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Launch routing, the intro and the welcome choice. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    private void splashRoutesTo(Class<?> expected) {
        launch(Splashscreen.class);
        // Finding nothing started at 1900 ms, then the target after 200 ms more (2100 ms in all),
        // pins the splash delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        nextStarted(expected);
    }

    @Test
    public void newUserReachesIntroAfterTwoSeconds() {
        splashRoutesTo(TathastoIntroduction.class);
    }

    @Test
    public void loggedInBuyerReachesMain() {
        prefs().edit().putString("loggedin", "true").putString("iam", "buyer").commit();
        splashRoutesTo(MainActivity.class);
    }

    @Test
    public void loggedOutSellerReachesSellerLogin() {
        prefs().edit().putString("iam", "seller").commit();
        splashRoutesTo(Seller_Login.class);
    }

    @Test
    public void introGetStartedOpensWelcome() {
        TathastoIntroduction intro = launch(TathastoIntroduction.class);
        // Three Next clicks walk the intro to the page where Get Started is clicked.
        for (int i = 0; i < 3; i++) {
            clickText(intro, "Next");
        }
        clickText(intro, "Get Started");
        nextStarted(Welcome_Choose_Screen.class);
    }

    private void choose(int button, Class<?> expected, String iam) {
        Welcome_Choose_Screen welcome = launch(Welcome_Choose_Screen.class);
        click(welcome, button);
        nextStarted(expected);
        // Preferences persist across the three calls in one test, so each later choice must
        // overwrite "iam".
        assertEquals(iam, prefs().getString("iam", ""));
    }

    @Test
    public void welcomeChoicesOpenTheirScreenAndStoreWhoIAm() {
        choose(R.id.choose_buyer, Login.class, "buyer");
        choose(R.id.choose_tiffin_seller, Seller_Login.class, "seller");
        choose(R.id.choose_cuisine_seller, Cuisine_Seller.class, "seller");
    }
}
