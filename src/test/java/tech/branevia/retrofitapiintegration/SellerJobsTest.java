/*
 * Covers the seller side end to end under Robolectric. It exercises the sign-up help pager, full
 * tiffin and cuisine registrations that are then proved by logging in, the seller home's drawer
 * and the partner panel's tiles. It also covers the menu-add dialog, the deliverables popup chain
 * and the ID-image pickers. Spinner picks and dialog steps are driven directly, with the main
 * looper advanced after each so their listeners run. Registration state passes between steps
 * through shared preferences, which the tests read back.
 */
package tech.branevia.retrofitapiintegration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seller sign-up help, both registrations, the seller home, partner panel, deliverables. */
@RunWith(RobolectricTestRunner.class)
public class SellerJobsTest extends AppTest {

    private static void idle() {
        // Runs whatever the main looper has due within the next 100 ms, such as posted selection
        // and click handling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Fills the first tiffin step with values that pass its checks and clicks Next, leaving the
     * wizard at the ID step. Only email and password vary, so each test registers its own account.
     */
    private static Tiffin_Seller tiffinAtStepTwo(String email, String pass) {
        Tiffin_Seller ts = launch(Tiffin_Seller.class);
        type(ts, R.id.nw_seller_name, "Asha Patil");
        type(ts, R.id.nw_seller_email, email);
        type(ts, R.id.nw_seller_phone, "9876543210");
        type(ts, R.id.nw_seller_addrs, "12 MG Road");
        type(ts, R.id.nw_seller_city, "Mumbai");
        type(ts, R.id.nw_seller_postal, "400001");
        type(ts, R.id.nw_seller_pass, pass);
        type(ts, R.id.nw_seller_cnpass, pass);
        clickText(ts, "Next");
        return ts;
    }

    private static void choose(Spinner s, String item) {
        // Linear search by equals over the adapter's items. The pick is made without animation and
        // followed by idle so the spinner's listener runs. A missing item fails with "no " plus
        // its name, e.g. "no Powai".
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (item.equals(s.getAdapter().getItem(i))) {
                s.setSelection(i, false);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    @Test
    public void signUpShowsHelpStepsThenTiffinSellerAndBackReturnsToLogin() {
        clickText(launch(Seller_Login.class), "New seller? Sign up");
        Intent help = nextStarted(Seller_Registration_Help.class);
        // Launched with the captured intent so the help screen gets whatever extras the login
        // screen sent.
        Seller_Registration_Help steps = launch(Seller_Registration_Help.class, help);
        clickText(steps, "Next");
        clickText(steps, "Next");
        clickText(steps, "Finish");
        nextStarted(Tiffin_Seller.class);
        // A fresh help screen from the same intent checks Back apart from Finish: Back must lead
        // to Seller_Login.
        launch(Seller_Registration_Help.class, help).onBackPressed();
        nextStarted(Seller_Login.class);
    }

    @Test
    public void tiffinSellerRegistersThenLogsIn() {
        // loggedin starts as true so the later check can show that registration blanks it.
        prefs().edit().putString("loggedin", "true").commit();
        Tiffin_Seller ts = tiffinAtStepTwo("new.tiffin@example.com", "tiffin77");
        type(ts, R.id.seller_aadharno, "123412341234");
        type(ts, R.id.seller_panno, "ABCDE1234F");
        attachIdImages(ts);
        clickText(ts, "Next");

        formfragfour four = (formfragfour) ts.getSupportFragmentManager().getFragments().get(0);
        Spinner city = ts.findViewById(R.id.city_list);
        Spinner locality = ts.findViewById(R.id.locality_list);
        waitUntil(() -> city.getAdapter() != null && four.loc_json != null);
        // Each locality pick adds an entry to selected_list. Three are added and the first
        // (Andheri) is deleted, leaving two.
        choose(city, "Mumbai");
        choose(locality, "Andheri");
        choose(locality, "Dadar");
        choose(locality, "Powai");
        RecyclerView selected = ts.findViewById(R.id.selected_list);
        assertEquals(3, selected.getAdapter().getItemCount());
        selected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_img).performClick();
        idle();
        assertEquals(2, selected.getAdapter().getItemCount());
        click(ts, R.id.loc);
        assertEquals("Mumbai", prefs().getString("sellercity", ""));
        // Saving stores the city, and the remaining localities joined by commas in pick order,
        // here Dadar,Powai.
        assertEquals("Dadar,Powai", prefs().getString("sllerlocality", ""));
        clickText(ts, "Next");

        click(ts, R.id.cb2);
        click(ts, R.id.agree_id);
        click(ts, R.id.btnsave);
        // Save with an empty quantity is refused by toast and writes nothing; with 20 it succeeds.
        assertEquals("field not be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("quantity"));
        type(ts, R.id.edit_qty, "20");
        click(ts, R.id.btnsave);
        assertEquals("Saved Succesfully", ShadowToast.getTextOfLatestToast());

        // Finish first runs offline and must report the failure; the retry opens SellerMain.
        failsOfflineThenOpens(() -> clickText(ts, "Finish"), "Registration failed, please try again", SellerMain.class);
        // Registration leaves loggedin blank, so the new account must still sign in through the
        // login screen.
        assertEquals("", prefs().getString("loggedin", ""));
        sellerLogin("new.tiffin@example.com", "tiffin77");
        awaitStarted(SellerMain.class);
    }

    @Test
    public void cuisineSellerRegistersWithPassword() {
        Cuisine_Seller cs = launch(Cuisine_Seller.class);
        type(cs, R.id.nw_cseller_name, "Ravi Kulkarni");
        type(cs, R.id.nw_cseller_email, "new.cuisine@example.com");
        type(cs, R.id.nw_cseller_phone, "9123456780");
        type(cs, R.id.nw_cseller_address, "5 FC Road, Pune");
        type(cs, R.id.nw_cseller_password, "cuisine9");
        type(cs, R.id.nw_cseller_cnfrm_password, "cuisine9");
        clickText(cs, "Next");
        type(cs, R.id.nw_c_servein, "Pune");
        type(cs, R.id.nw_c_provide, "Lunch");
        type(cs, R.id.nw_food_license, "FSSAI-1234");
        clickText(cs, "Next");
        type(cs, R.id.nw_seller_ac_name, "Ravi Kulkarni");
        type(cs, R.id.nw_seller_acno, "00112233");
        type(cs, R.id.nw_seller_re_acno, "00112233");
        type(cs, R.id.nw_seller_ifscno, "SBIN0000001");
        clickText(cs, "Finish");
        awaitStarted(SellerMain.class);

        HashMap<String, String> login = new HashMap<>();
        login.put("email", "new.cuisine@example.com");
        login.put("password", "cuisine9");
        login.put("type", "login_seller");
        // A direct login request with the new credentials proves registration stored the password.
        assertEquals("Success", new ServerClass().sendPostRequest("http://server.example/app/api/requests.php", login));
    }

    private static void drawerItem(SellerMain m, int id) {
        ((NavigationView) m.findViewById(R.id.seller_navigation)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void sellerMainDrawerAndContent() {
        // Launched logged out, SellerMain must show login, hide logout and leave the flag
        // untouched.
        prefs().edit().putString("loggedin", "").commit();
        Menu menu = ((NavigationView) launch(SellerMain.class).findViewById(R.id.seller_navigation)).getMenu();
        assertTrue(menu.findItem(R.id.seller_login).isVisible());
        assertFalse(menu.findItem(R.id.seller_logout).isVisible());
        assertEquals("", prefs().getString("loggedin", ""));

        prefs().edit().putString("loggedin", "true").commit();
        SellerMain main = launch(SellerMain.class);
        menu = ((NavigationView) main.findViewById(R.id.seller_navigation)).getMenu();
        assertFalse(menu.findItem(R.id.seller_login).isVisible());
        assertTrue(menu.findItem(R.id.seller_logout).isVisible());
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.single_cuisine_seller);
        assertTrue(content instanceof Single_cuisine_seller);
        // The content fragment must be visible on screen, not just attached.
        assertTrue(content.getView().isShown());

        drawerItem(main, R.id.manage_orders);
        nextStarted(Partnerpanel.class);
        drawerItem(main, R.id.check_deliverables);
        nextStarted(Tiffin_Seller2.class);
        drawerItem(main, R.id.seller_logout);
        nextStarted(Seller_Login.class);
        // The default "x" proves the key is still present and blanked rather than removed.
        assertEquals("", prefs().getString("loggedin", "x"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void partnerPanelTilesOpenTheirScreens() {
        Partnerpanel panel = launch(Partnerpanel.class);
        // tiles and screens are parallel arrays: tile i must start screen i, and each started
        // intent is launched to check its screen builds.
        int[] tiles = {R.id.my_menu, R.id.my_orders, R.id.my_pckgs, R.id.my_profile, R.id.my_users, R.id.my_wallet};
        Class<?>[] screens = {Partner_Mymenu.class, Partner_MyOrders.class, Partner_Mypackages.class,
                Partner_MyProfile.class, Partner_MyUsers.class, Partner_MyWallet.class};
        for (int i = 0; i < tiles.length; i++) {
            click(panel, tiles[i]);
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) screens[i];
            launch(screen, nextStarted(screen));
        }
    }

    @Test
    public void myMenuAddDialogPostsItem() {
        Partner_Mymenu menu = launch(Partner_Mymenu.class);
        click(menu, R.id.menu_add);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.add_menu_name)).setText("Veg thali");
        ((TextView) dialog.findViewById(R.id.add_menu_qty)).setText("2");
        ((TextView) dialog.findViewById(R.id.add_menu_price)).setText("120");
        dialog.findViewById(R.id.menu_layout_add_btn).performClick();
        // The dialog closes only after the add is handled, so the wait comes before the toast
        // check.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    private static void popupNext() {
        // Each popup step is a new dialog, so the latest dialog is always the step on screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        idle();
    }

    private static void assertDays(boolean sunday) {
        Dialog five = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat}) {
            assertTrue(((CheckBox) five.findViewById(id)).isChecked());
        }
        // Monday to Saturday must always be ticked, and Sunday only after the full-week choice.
        assertEquals(sunday, ((CheckBox) five.findViewById(R.id.sun)).isChecked());
    }

    @Test
    public void deliverablesPopupsCollectMealsAndDays() {
        launch(Tiffin_Seller2.class);
        Dialog one = ShadowDialog.getLatestDialog();
        popupNext();
        // Next with no meal picked raises a toast and keeps the first popup open.
        assertEquals("Please Select One", ShadowToast.getTextOfLatestToast());
        assertTrue(one.isShowing());
        one.findViewById(R.id.lunch).performClick();
        one.findViewById(R.id.dinner).performClick();
        popupNext();
        assertFalse(one.isShowing());
        // Previous reopens the meal popup with lunch still ticked, so picks survive going back.
        ShadowDialog.getLatestDialog().findViewById(R.id.previous).performClick();
        idle();
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.lunch)).isChecked());
        // From the meal popup, two Next clicks reach the popup holding six_days and full_week; the
        // following Next shows the day boxes.
        popupNext();
        popupNext();
        ShadowDialog.getLatestDialog().findViewById(R.id.six_days).performClick();
        popupNext();
        assertDays(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.previous).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.full_week).performClick();
        popupNext();
        assertDays(true);
        popupNext();
        popupNext();
        // The closing toast lists the picked meals, each preceded by two spaces.
        assertEquals("  Lunch  Dinner", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idProofImagesShowInTheirBoxesAndNextSavesNumbers() {
        Tiffin_Seller ts = tiffinAtStepTwo("id.proof@example.com", "secret99");
        type(ts, R.id.seller_aadharno, "123412341234");
        type(ts, R.id.seller_panno, "ABCDE1234F");
        clickText(ts, "Next");
        // Next without images is refused with the Aadhar toast first, and with the PAN toast once
        // Aadhar is set.
        assertEquals("Upload Aadhar Card Image", ShadowToast.getTextOfLatestToast());
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // The camera result carries its bitmap in the data extra. The same instance must end up in
        // the Aadhar box, with that box's text and icon hidden.
        pickImage(ts, R.id.aadhar_img, 1, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) ((ImageView) ts.findViewById(R.id.aadhar_img)).getDrawable()).getBitmap());
        assertEquals(View.GONE, ts.findViewById(R.id.aadhar_text).getVisibility());
        assertEquals(View.GONE, ts.findViewById(R.id.aadharimg1).getVisibility());
        assertEquals(View.VISIBLE, ts.findViewById(R.id.pancard_text).getVisibility());
        clickText(ts, "Next");
        assertEquals("Upload Pan Card Image", ShadowToast.getTextOfLatestToast());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picked uri is backed by PNG bytes of the photo so the gallery path has data to
        // decode. Only the drawable type is checked, because decoding yields a new bitmap.
        shadowOf(ts.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        pickImage(ts, R.id.pan_img, 0, Intent.ACTION_PICK, new Intent().setData(uri));
        assertTrue(((ImageView) ts.findViewById(R.id.pan_img)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, ts.findViewById(R.id.pancard_text).getVisibility());
        assertEquals(View.GONE, ts.findViewById(R.id.panimg1).getVisibility());

        unreachable("http");
        clickText(ts, "Next");
        // The ID numbers are saved to preferences on Next even with http unreachable.
        assertEquals("123412341234", prefs().getString("sllr_aadharcard", ""));
        assertEquals("ABCDE1234F", prefs().getString("sllr_pancard", ""));
        // The next step's cities can't load; its Next is refused rather than failing.
        clickText(ts, "Next");
        assertNotNull(ts.findViewById(R.id.city_list));
    }
}
