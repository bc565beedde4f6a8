/*
 * Tests the buyer's order screens against the test backend. Orders are posted through ServerClass
 * and read back either through the drawer's My Orders list or through an OrdersAdapter laid out in
 * a bare host activity. Each row shows Renew or Re-order depending on its stored date. Renew and
 * Re_order are followed through to payment and checked against the fetched order table. A held
 * AsyncTask lets a load reply arrive after its list is gone, and profile sign-out, the gateway's
 * unpaid answer and the in-house tiffin flow are checked through the views and toasts they leave.
 */
package tech.branevia.retrofitapiintegration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, Renew / Re_order, PaymentGateway, profile sign-out and in-house tiffin. */
@RunWith(RobolectricTestRunner.class)
public class OrdersProfileTest extends AppTest {

    private static final String API = "https://backend.example/api/";
    /**
     * One day in milliseconds; because it is a long, days * DAY in ago is computed as a long and
     * can't overflow int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Posts one complete order form with fixed address fields; any reply other than "Success"
     * fails the test at once, so later reads can count on the row being stored.
     */
    private static void postOrder(String name, String phone, String seller, String amount) {
        HashMap<String, String> p = new HashMap<>();
        p.put("username", name);
        p.put("useradd", "12 MG Road");
        p.put("userstreet", "Lane 4");
        p.put("userlandmark", "Near park");
        p.put("userphone", phone);
        p.put("packagetime", "30 days");
        p.put("mealtyp", "Lunch");
        p.put("mealtypdnnr", "Veg");
        p.put("sllrname", seller);
        p.put("pamnt", amount);
        assertEquals("Success", new ServerClass().sendPostRequest(API + "datainsert.php", p));
    }

    /**
     * Fetches the whole order table. A reply that isn't a JSON array becomes an AssertionError, so
     * the test fails without declaring the checked exception. The fetched keys (seller_name,
     * usrname, prdct_amt) differ from the names postOrder sends.
     */
    private static JSONArray stored() {
        try {
            return new JSONArray(new ServerClass().sendPostRequest(API + "orders_fetch.php", new HashMap<>()));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a row in memory without the backend. The seller is the name plus " Kitchen", and
     * phone and amount are fixed: order("Ravi", d) gives seller "Ravi Kitchen", phone 9876543210
     * and amount 1500.
     */
    private static OrdersList order(String name, String date) {
        return new OrdersList(1, name, "12 MG Road", "Lane 4", "Near park", "9876543210",
                name + " Kitchen", "1500", "Lunch", "Veg", date, "30 days");
    }

    /** The stored date of an order placed the given number of days (and an hour) ago. */
    private static String ago(int days) {
        // The extra hour puts the stamp just past the whole-day mark, so the few seconds a test
        // runs can't move it across a day boundary; ago(27) is 27 days and one hour back.
        long t = System.currentTimeMillis() - days * DAY - 3600_000L;
        // A 12-hour clock with an AM/PM marker; the month name follows the default locale.
        return new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a").format(new Date(t));
    }

    /** An OrdersAdapter over the given rows, laid out in a host activity. */
    private static RecyclerView rows(OrdersList... rows) {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new OrdersAdapter(host, Arrays.asList(rows)));
        // A 20000-pixel tall content area lets the RecyclerView lay out every row at once, so
        // getChildAt(i) reaches row i. The idle runs that layout pass before returning.
        host.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20000));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static MainActivity drawerItem(String item) {
        MainActivity main = launch(MainActivity.class);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(main.findViewById(R.id.main_navigation), item).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** MainActivity's drawer "My Orders" once the stored orders are listed. */
    private static RecyclerView myOrders(int count) {
        RecyclerView list = drawerItem("My Orders").findViewById(R.id.order_listview);
        // The list fills after an asynchronous fetch. The wait ends once an adapter is set and at
        // least one row is laid out, and the count is then taken from the adapter rather than the
        // visible children.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View find(View v, String s) {
        // Depth-first search in child order that returns the first match, or null when nothing
        // matches. isShown skips text in hidden branches, and contentEquals requires the whole
        // text to match.
        if (v.isShown() && v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), s);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View v, String s) {
        return find(v, s) != null;
    }

    /**
     * Renew and re-order exclude each other: a row with days left shows the cancel/renew layout
     * and hides the re-order/view-details one, otherwise the reverse.
     */
    private static void assertRow(View row, String daysLeft, boolean renew) {
        assertEquals(daysLeft, text(row, R.id.rem_days));
        assertEquals(renew ? View.VISIBLE : View.GONE, row.findViewById(R.id.cancel_rnw_layout).getVisibility());
        assertEquals(renew ? View.GONE : View.VISIBLE, row.findViewById(R.id.reorder_vwdtls_layout).getVisibility());
    }

    private static void assertUnpaid(Intent pay, String name, String phone, String amount) {
        PaymentGateway gateway = launch(PaymentGateway.class, pay);
        View root = gateway.getWindow().getDecorView();
        // The gateway must echo the name, phone and amount from the intent as labelled lines.
        assertTrue(shows(root, "Name: " + name) && shows(root, "Phone: " + phone) && shows(root, "Amount: " + amount));
        clickText(gateway, "Pay");
        // An uncompleted payment must show both as a toast and as text left on screen.
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(root, "Payment not completed"));
    }

    @Test
    public void myOrdersListsStoredOrdersWithDaysLeftToRenew() {
        postOrder("Asha", "9876543210", "Aai's Kitchen", "1500");
        postOrder("Ravi", "9123456780", "Two Square Meals", "2600");
        // The orders are already stored, so from here only the list load is at stake, and it must
        // still come through with "http" made unreachable.
        unreachable("http");
        View row = myOrders(2).getChildAt(0);
        assertEquals("Asha", text(row, R.id.usrnme));
        assertEquals("Aai's Kitchen", text(row, R.id.seller_name));
        assertEquals("1500", text(row, R.id.order_amnt));
        // Asha's order was placed just now, so her row shows 28 days left with renew offered. The
        // width check proves the amount view was laid out, not just bound.
        assertRow(row, "28 Days", true);
        assertTrue(row.findViewById(R.id.order_amnt).getWidth() > 0);
    }

    @Test
    public void rowsRenewWithinThirtyDaysReorderOlderAndBadDateToasts() {
        // Expected mapping: 0 days elapsed gives 28 left, 27 gives 1, and 28 gives 0 with re-order
        // shown instead of renew. The bad-date row is checked only through its toast.
        RecyclerView list = rows(order("A", ago(0)), order("B", ago(27)), order("C", ago(28)),
                order("D", "not a date"));
        assertRow(list.getChildAt(0), "28 Days", true);
        assertRow(list.getChildAt(1), "1 Days", true);
        assertRow(list.getChildAt(2), "0 Days", false);
        // The toast carries SimpleDateFormat's ParseException message for the unparseable date.
        assertEquals("Unparseable date: \"not a date\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewDetailsOpenRenewAndReorderWhosePayPostsTheOrder() throws JSONException {
        postOrder("Asha", "9876543210", "Aai's Kitchen", "1500");
        myOrders(1).getChildAt(0).findViewById(R.id.btn_rnw_vwdtls).performClick();
        // The detail click only queues an intent; launching Renew with that intent is what proves
        // its extras fill the screen.
        Renew renew = launch(Renew.class, nextStarted(Renew.class));
        assertEquals("Aai's Kitchen", text(renew, R.id.renew_seller_name));
        assertEquals("1500", text(renew, R.id.renew_meal_price));
        assertEquals("Asha", text(renew, R.id.renew_delivery_buyer_names));
        // The first attempt runs offline and must report NOT_PLACED; the retry opens
        // PaymentGateway, whose intent is returned so its extras can be checked.
        Intent pay = failsOfflineThenOpens(() -> click(renew, R.id.renew_pay_now), NOT_PLACED, PaymentGateway.class);
        assertEquals("Asha", pay.getStringExtra("username"));
        assertEquals("9876543210", pay.getStringExtra("userphone"));
        assertEquals("1500", pay.getStringExtra("pamnt"));
        // Renewing posts a new order, so the table grows from one row to two; the wait allows for
        // the post finishing after the screen change.
        waitUntil(() -> stored().length() == 2);
        assertEquals("Aai's Kitchen", stored().getJSONObject(1).getString("seller_name"));

        // A 40-day-old row offers re-order, whose view-details button opens Re_order.
        rows(order("Ravi", ago(40))).getChildAt(0).findViewById(R.id.btn_rorder_viewdetails).performClick();
        Re_order reorder = launch(Re_order.class, nextStarted(Re_order.class));
        assertEquals("Ravi Kitchen", text(reorder, R.id.reorder_seller_name));
        assertEquals("Ravi", text(reorder, R.id.reorder_delivery_buyer_names));
        // Re-order leads to the payment-or-COD page rather than the gateway, and its posted order
        // becomes the third row.
        failsOfflineThenOpens(() -> click(reorder, R.id.reorder_pay_now), NOT_PLACED, PaymentorCodPage.class);
        JSONObject last = stored().getJSONObject(2);
        assertEquals("Ravi", last.getString("usrname"));
        assertEquals("1500", last.getString("prdct_amt"));
    }

    @Test
    public void myOrdersReportsAFailedLoadAndOutlivesALateReply() {
        // With https unreachable the load fails, and the progress bar must end hidden.
        unreachable("https");
        MainActivity main = drawerItem("My Orders");
        Ordersfragment orders = (Ordersfragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        waitUntil(() -> ShadowToast.showedToast(LOAD_FAILED));
        assertEquals(View.INVISIBLE, orders.progressBr.getVisibility());

        Backend.start();
        // With Backend started, AsyncTask work now goes into held instead of running. The drawer
        // switches to Profile before the held tasks run, so the orders reply lands after its
        // fragment is replaced. The test passes if that reply doesn't crash, and the non-empty
        // check proves a task really was held.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        main = drawerItem("My Orders");
        ((NavigationView) main.findViewById(R.id.main_navigation)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        shadowOf(Looper.getMainLooper()).idle();
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(held.isEmpty());
    }

    @Test
    public void rowRenewAndReorderOpenPaymentGatewayWhichAnswersUnpaid() {
        RecyclerView list = rows(order("Asha", ago(0)), order("Ravi", ago(40)));
        list.getChildAt(0).findViewById(R.id.btn_renew).performClick();
        assertUnpaid(nextStarted(PaymentGateway.class), "Asha", "9876543210", "1500");
        list.getChildAt(1).findViewById(R.id.btn_reorder).performClick();
        assertUnpaid(nextStarted(PaymentGateway.class), "Ravi", "9876543210", "1500");
    }

    @Test
    public void profileSignOutShownOnlyWhenLoggedInAndLeadsToLogin() {
        MainActivity out = drawerItem("Profile");
        assertEquals(View.INVISIBLE, out.findViewById(R.id.profile_signout).getVisibility());
        prefs().edit().putString("loggedin", "true").putString("iam", "buyer").commit();
        MainActivity in = drawerItem("Profile");
        assertEquals(View.VISIBLE, in.findViewById(R.id.profile_signout).getVisibility());
        click(in, R.id.profile_signout);
        nextStarted(Login.class);
        // Sign-out blanks loggedin to "" rather than removing it; if the key were gone, the null
        // default would show.
        assertEquals("", prefs().getString("loggedin", null));
        assertTrue(in.isFinishing());
    }

    @Test
    public void inhousePackageRowOpensOrderDetailsWherePlaceOrderIsPending() {
        Inhousetiffin tiffin = launch(Inhousetiffin.class);
        RecyclerView[] list = new RecyclerView[1];
        // The one-element array lets the lambda store the found list, since a lambda captures only
        // effectively final locals. The wait covers the asynchronous package load.
        waitUntil(() -> (list[0] = tiffin.findViewById(R.id.packages_list)) != null && list[0].getChildCount() > 0);
        assertEquals(3, list[0].getAdapter().getItemCount());
        View row = list[0].getChildAt(0);
        assertEquals("Basic Veg Tiffin", text(row, R.id.packagetextViewTitle));
        row.performClick();
        Package_order_details details = launch(Package_order_details.class, nextStarted(Package_order_details.class));
        assertEquals("Basic Veg Tiffin", text(details, R.id.pseller_name));
        assertEquals("Two chapatis, sabzi, dal and rice", text(details, R.id.pseller_meal_typ_dinner));
        assertEquals("30 days", text(details, R.id.ppckge_time));
        // The price shows as "1800.0", the text of a floating-point value.
        assertEquals("1800.0", text(details, R.id.pmeal_price));
        click(details, R.id.place_order);
        // Place order only answers Pending and closes the screen.
        assertEquals("Pending", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }
}
