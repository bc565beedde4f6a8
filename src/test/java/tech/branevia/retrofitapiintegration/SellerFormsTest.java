/*
 * Walks the tiffin and cuisine seller sign-up wizards field by field, in the order their checks
 * apply. Each invalid value must set its field's error, or raise a toast, while the wizard stays
 * on the same step; only then is the field corrected so the next check is reached. Password and
 * account-number confirmation are also checked as they are typed, before any click.
 */
package tech.branevia.retrofitapiintegration;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks of the seller registration steps: a failed check shows its message and keeps the step. */
@RunWith(RobolectricTestRunner.class)
public class SellerFormsTest extends AppTest {

    /** Next is refused: the field shows the error and the step (the field) is still shown. */
    private static void refused(Activity a, int field, String error) {
        refused(a, "Next", field, error);
    }

    private static void refused(Activity a, String button, int field, String error) {
        TextView v = a.findViewById(field);
        // Clearing the error first means an error left by an earlier refusal can't pass the check.
        // String.valueOf turns a missing error into "null", so it fails as a plain mismatch.
        v.setError(null);
        clickText(a, button);
        // The field still being found in the activity shows the step was kept.
        assertNotNull("step left", a.findViewById(field));
        assertEquals(error, String.valueOf(v.getError()));
    }

    /** Next is refused with a toast while the given view of the step is still shown. */
    private static void refusedWithToast(Activity a, int stepView, String toast) {
        // The reset keeps an earlier toast from passing for this refusal.
        ShadowToast.reset();
        clickText(a, "Next");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNotNull("step left", a.findViewById(stepView));
    }

    @Test
    public void tiffinSellerStepsCheckTheirFields() {
        Tiffin_Seller ts = launch(Tiffin_Seller.class);
        // Each refusal names the first failing field from the top, so correcting one field exposes
        // the check on the next.
        refused(ts, R.id.nw_seller_name, "Field not be blanked");
        type(ts, R.id.nw_seller_name, "Asha Patil");
        type(ts, R.id.nw_seller_email, "asha@example");
        refused(ts, R.id.nw_seller_email, "Invalid email");
        type(ts, R.id.nw_seller_email, "asha@example.com");
        type(ts, R.id.nw_seller_phone, "987654321");
        // Phone must be exactly ten digits: nine (987654321) and eleven (98765432101) are both
        // refused, and 9876543210 passes.
        refused(ts, R.id.nw_seller_phone, "Invalid phone no");
        type(ts, R.id.nw_seller_phone, "98765432101");
        refused(ts, R.id.nw_seller_phone, "Invalid phone no");
        type(ts, R.id.nw_seller_phone, "9876543210");
        refused(ts, R.id.nw_seller_addrs, "Field not be blanked");
        type(ts, R.id.nw_seller_addrs, "12 MG Road");
        refused(ts, R.id.nw_seller_city, "Field not be blanked");
        type(ts, R.id.nw_seller_city, "Mumbai");
        refused(ts, R.id.nw_seller_postal, "Field not be blanked");
        type(ts, R.id.nw_seller_postal, "400001");
        type(ts, R.id.nw_seller_pass, "12345");
        type(ts, R.id.nw_seller_cnpass, "12345");
        // Five characters are refused as Invalid Password; six (123456) pass.
        refused(ts, R.id.nw_seller_pass, "Invalid Password");

        type(ts, R.id.nw_seller_pass, "123456");
        type(ts, R.id.nw_seller_cnpass, "123457");
        // The mismatch error appears while typing the confirmation, before any click, and Next
        // keeps it.
        assertEquals("check again", String.valueOf(((TextView) ts.findViewById(R.id.nw_seller_cnpass)).getError()));
        refused(ts, R.id.nw_seller_cnpass, "check again");
        type(ts, R.id.nw_seller_cnpass, "123456");
        // A matching confirmation raises the Password Matched toast, and Next then moves to the ID
        // step.
        assertEquals("Password Matched", ShadowToast.getTextOfLatestToast());
        clickText(ts, "Next");
        refused(ts, R.id.seller_aadharno, "Field not be blanked");
        type(ts, R.id.seller_aadharno, "123412341234");
        refused(ts, R.id.seller_panno, "Field not be blanked");
        type(ts, R.id.seller_panno, "ABCDE1234F");
        // With both numbers filled, the step still needs the ID images before Next moves on.
        attachIdImages(ts);
        clickText(ts, "Next");

        formfragfour four = (formfragfour) ts.getSupportFragmentManager().getFragments().get(0);
        Spinner city = ts.findViewById(R.id.city_list);
        // The city step loads its lists asynchronously, so its checks wait until both the city
        // adapter and the fragment's loc_json are set.
        waitUntil(() -> city.getAdapter() != null && four.loc_json != null);
        refusedWithToast(ts, R.id.city_list, "select your city");
        // A chosen city alone isn't enough: without saved localities, Next is refused with the
        // locality toast.
        city.setSelection(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        refusedWithToast(ts, R.id.city_list, "select locality and then click on save butt");
    }

    @Test
    public void cuisineSellerStepsCheckTheirFields() {
        Cuisine_Seller cs = launch(Cuisine_Seller.class);
        refused(cs, R.id.nw_cseller_name, "Field not be blanked");
        type(cs, R.id.nw_cseller_name, "Ravi Kulkarni");
        type(cs, R.id.nw_cseller_email, "ravi.example.com");
        // An email with no @ is refused as Invalid email, and a five-digit phone as Invalid phone
        // no.
        refused(cs, R.id.nw_cseller_email, "Invalid email");
        type(cs, R.id.nw_cseller_email, "ravi@example.com");
        type(cs, R.id.nw_cseller_phone, "91234");
        refused(cs, R.id.nw_cseller_phone, "Invalid phone no");
        type(cs, R.id.nw_cseller_phone, "9123456780");
        refused(cs, R.id.nw_cseller_address, "Field not be blanked");
        type(cs, R.id.nw_cseller_address, "5 FC Road");
        refused(cs, R.id.nw_cseller_password, "Field not be blanked");
        type(cs, R.id.nw_cseller_password, "abc");
        type(cs, R.id.nw_cseller_cnfrm_password, "abd");
        assertEquals("check again",
                String.valueOf(((TextView) cs.findViewById(R.id.nw_cseller_cnfrm_password)).getError()));
        refused(cs, R.id.nw_cseller_cnfrm_password, "check again");
        type(cs, R.id.nw_cseller_cnfrm_password, "abc");
        assertEquals("Password Matched", ShadowToast.getTextOfLatestToast());
        clickText(cs, "Next");

        refused(cs, R.id.nw_c_servein, "Field not be blanked");
        type(cs, R.id.nw_c_servein, "Pune");
        refused(cs, R.id.nw_c_provide, "Field not be blanked");
        type(cs, R.id.nw_c_provide, "Lunch");
        refused(cs, R.id.nw_food_license, "Field not be blanked");
        type(cs, R.id.nw_food_license, "FSSAI-1");
        clickText(cs, "Next");

        // The bank step ends with Finish, and its blank-field message is the plural "Fields not be
        // blanked".
        refused(cs, "Finish", R.id.nw_seller_ac_name, "Fields not be blanked");
        type(cs, R.id.nw_seller_ac_name, "Ravi Kulkarni");
        refused(cs, "Finish", R.id.nw_seller_acno, "Fields not be blanked");
        type(cs, R.id.nw_seller_acno, "00112233");
        type(cs, R.id.nw_seller_re_acno, "00112234");
        // A re-entered account number one digit off is refused with check again; the toast for a
        // match here reads Matched.
        refused(cs, "Finish", R.id.nw_seller_re_acno, "check again");
        type(cs, R.id.nw_seller_re_acno, "00112233");
        assertEquals("Matched", ShadowToast.getTextOfLatestToast());
        refused(cs, "Finish", R.id.nw_seller_ifscno, "Fields not be blanked");
    }
}
