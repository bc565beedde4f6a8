/*
 * Robolectric tests that drive the account screens through their views and AppTest helpers. Each
 * test checks the preferences, toasts, started activities and finishing state that result. Buyer
 * and seller login cover the success, wrong-password, empty-field and guest cases. Forgot password
 * checks a known and an unknown email, and the promo tests check the one-second delay before
 * returning to MainActivity.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buyer login, seller login, forgot password and the promo code, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {

    /**
     * The helper fills both fields and clicks, then returns the activity so the caller can check
     * its state after the reply.
     */
    private static Login buyerLogin(String email, String password) {
        Login login = launch(Login.class);
        type(login, R.id.login_email, email);
        type(login, R.id.login_pass, password);
        click(login, R.id.login_btn);
        return login;
    }

    @Test
    public void buyerLogsInWithDataFileAccount() {
        unreachable("http");
        Login login = buyerLogin("buyer@example.com", "secret12");
        awaitStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        // Compared as strings because Login stores "true", "buyer" and the email with putString.
        assertEquals("true", prefs().getString("loggedin", ""));
        assertEquals("buyer", prefs().getString("iam", ""));
        assertEquals("buyer@example.com", prefs().getString("useremail", ""));
    }

    @Test
    public void buyerLoginRefusesWrongPasswordAndEmptyFields() {
        Login login = buyerLogin("buyer@example.com", "wrong");
        awaitToast("Email & Password is invalid");
        // After a refused login the screen must stay open, and "loggedin" must stay unset.
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("loggedin", ""));

        // An empty email stops at the first check in Login, so no request is sent and only the
        // email field gets an error.
        login = buyerLogin("", "secret12");
        assertEquals("Fill blanks", ((EditText) login.findViewById(R.id.login_email)).getError());
        login = buyerLogin("buyer@example.com", "");
        // With the email filled in, the check moves on to the password field.
        assertEquals("Fill blanks", ((EditText) login.findViewById(R.id.login_pass)).getError());

        clickText(login, "Continue as guest");
        nextStarted(MainActivity.class);
        // Guest entry must leave "loggedin" unset.
        assertEquals("", prefs().getString("loggedin", ""));
    }

    @Test
    public void sellerLogsInAndWrongPasswordStays() {
        unreachable("http");
        sellerLogin("seller@example.com", "secret12");
        awaitStarted(SellerMain.class);
        assertEquals("true", prefs().getString("loggedin", ""));

        Seller_Login login = sellerLogin("seller@example.com", "wrong");
        awaitToast("Email & Password is invalid");
        assertFalse(login.isFinishing());
    }

    @Test
    public void switchToBuyerClearsPrefsAndOpensWelcome() {
        // commit writes synchronously, so the seeded values are stored before Seller_Login starts.
        prefs().edit().putString("useremail", "x@example.com").putString("iam", "seller").commit();
        Seller_Login login = launch(Seller_Login.class);
        shadowOf(login).clickMenuItem(R.id.switchBuyer);
        nextStarted(Welcome_Choose_Screen.class);
        assertTrue(login.isFinishing());
        assertFalse(prefs().contains("useremail"));
        // Switching to buyer must remove "useremail" and set "iam" to "buyer".
        assertEquals("buyer", prefs().getString("iam", ""));
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownEmail() {
        unreachable("http");
        ForgotActivity forgot = launch(ForgotActivity.class);
        TextView result = forgot.findViewById(R.id.forgot_result);
        type(forgot, R.id.forgot_email, "seller@example.com");
        click(forgot, R.id.forgot_btn);
        waitUntil(() -> result.getText().length() > 0);
        assertEquals("Success", result.getText().toString());

        // The result is cleared so the next waitUntil waits for the second reply, not the first.
        result.setText("");
        type(forgot, R.id.forgot_email, "nobody@example.com");
        click(forgot, R.id.forgot_btn);
        waitUntil(() -> result.getText().length() > 0);
        // Any non-empty reply other than "Success" passes; the wait above already requires some
        // text.
        assertFalse("Success".equals(result.getText().toString()));
    }

    private static PaymentorCodPage applyPromo(String code) {
        PaymentorCodPage page = launch(PaymentorCodPage.class);
        type(page, R.id.promo_code, code);
        click(page, R.id.apply_btn);
        return page;
    }

    @Test
    public void validPromoCodeReturnsToMainAfterOneSecond() {
        applyPromo("FREEMEAL");
        awaitToast("Congratulations,Your free meal is on the way");
        // Right after the toast, no activity has started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Moving the main looper's clock forward one second releases the delayed start of
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        nextStarted(MainActivity.class);
    }

    @Test
    public void invalidPromoCodeIsRefused() {
        PaymentorCodPage page = applyPromo("NOPE");
        awaitToast("Promo Code Invalid");
        // A refused code keeps the payment page open.
        assertFalse(page.isFinishing());
    }
}
