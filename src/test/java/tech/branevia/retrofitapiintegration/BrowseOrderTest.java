/*
 * Drives the app's main screens under Robolectric: the navigation drawer, the home banners and
 * tiles, the single-, two- and three-meal seller lists, the city picker and location lookup, the
 * address and order flow, and the trial order. Geocoding is replaced by PuneGeocoder, so the
 * latitude alone chooses the outcome. Expected seller titles are read from the data file and
 * compared, sorted, with the titles of the rows laid out on screen. The city lives under
 * "Location" in the shared preferences and is written before each screen is launched. Orders are
 * checked by querying the backend directly after the app posts them.
 */
package tech.branevia.retrofitapiintegration;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main navigation, home, the seller lists, the city, ordering and the trial order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowseOrderTest.PuneGeocoder.class)
public class BrowseOrderTest extends AppTest {

    /**
     * Parallel to MEAL_LISTS, MEAL_TITLES and the tab index: index i names the meal shown by tab
     * i, that tab's list and its row title view.
     */
    private static final String[] MEALS = {"Breakfast", "Lunch", "Dinner"};
    private static final int[] MEAL_LISTS = {R.id.brkfst_list, R.id.lunch_relist, R.id.dinnerlist};
    private static final int[] MEAL_TITLES = {R.id.brkfst_textViewTitle, R.id.lunchtextViewTitle, R.id.dinner_textViewTitle};
    /**
     * FORM is the order in which the address dialog reports missing fields. GOOD gives a valid
     * value for each FORM slot in the same order, with a ten-digit phone at index 1.
     */
    private static final int[] FORM = {R.id.et_fullname, R.id.et_mobile, R.id.et_address, R.id.et_street, R.id.et_landmark};
    private static final String[] GOOD = {"Asha Patil", "9876543210", "12 Lake View", "FC Road", "Near Park"};

    /**
     * Places geocode to Pune; latitude 0 gets null (no geocoder service), the south no address
     * and 30 degrees north or more an address with no town.
     */
    @Implements(Geocoder.class)
    public static class PuneGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Latitude 0 stands for a device with no geocoder service, so the caller gets null.
            if (latitude == 0) {
                return null;
            }
            Address a = new Address(Locale.ENGLISH);
            a.setAdminArea("Maharashtra");
            // Only latitudes under 30 get the town. At 35 the address keeps its admin area but has
            // no locality.
            if (latitude < 30) {
                a.setLocality("Pune");
            }
            // Negative latitudes get an empty list. So -40 gives no address, 35 an address without
            // a town, and 18.52 an address in Pune.
            return latitude < 0 ? Collections.emptyList() : Collections.singletonList(a);
        }
    }

    /** Places whose geocoding gives no town: no service, no address, an address with no town. */
    private static final double[] NO_TOWN = {0, -40, 35};

    /** Titles of the data file's sellers in the city serving exactly these meals ("Breakfast,Lunch"). */
    private static List<String> dataSellers(String city, String meals) throws Exception {
        // Reads the file directly with UTF-8, relative to the working directory the tests run in.
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/backend/data.properties"), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        List<String> titles = new ArrayList<>();
        for (String key : p.stringPropertyNames()) {
            // Each value is split on "|" (escaped, because split takes a regex) into city, meal
            // set and title. Only keys starting "seller." count.
            String[] f = p.getProperty(key).split("\\|");
            // The meal set must match exactly, so "Breakfast" does not also pick up
            // "Breakfast,Lunch" sellers.
            if (key.startsWith("seller.") && f[0].equals(city) && f[1].equals(meals)) {
                titles.add(f[2]);
            }
        }
        // Sorted because Properties gives no key order; titles() sorts too, so the two lists
        // compare as equal regardless of order.
        Collections.sort(titles);
        return titles;
    }

    /** The list once its adapter is set, laid out so that its rows exist. */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // The adapter is set only when the backend reply arrives, so this waits for it first.
        waitUntil(() -> rv.getAdapter() != null);
        // RecyclerView only creates rows during layout. An exact 1080×5000 pass makes rows for the
        // first 5000 pixels of content, and titles() reads only rows that were created.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    /**
     * ThreeSeller for the saved city once both its start-up replies (onCreate's and onConnected's)
     * have set the list's adapter; counted from before the first one can arrive.
     */
    private static ThreeSeller threeSeller() {
        // Only create() runs at first, so the list's view exists but nothing has been requested
        // yet. Counting can therefore begin before either reply.
        ActivityController<ThreeSeller> c = Robolectric.buildActivity(ThreeSeller.class).create();
        int[] replies = {0};
        ((RecyclerView) c.get().findViewById(R.id.allsellerlist)).setLayoutManager(new LinearLayoutManager(c.get()) {
            @Override
            public void onAdapterChanged(RecyclerView.Adapter from, RecyclerView.Adapter to) {
                // Called on every setAdapter, so the count goes up once per reply that fills the
                // list.
                replies[0]++;
            }
        });
        // The rest of the lifecycle runs only after the counting layout manager is in place, so no
        // reply can be missed.
        c.start().postCreate(null).resume().visible().topActivityResumed(true);
        // Waiting for the second reply means the adapter read later is the final one; with only
        // the first, it could still be replaced.
        waitUntil(() -> replies[0] == 2);
        return c.get();
    }

    private static List<String> titles(RecyclerView rv, int titleId) {
        List<String> titles = new ArrayList<>();
        // Only attached rows are read, so the list must have been laid out by list() first.
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        Collections.sort(titles);
        return titles;
    }

    private static AlertDialog tapFirstRow(RecyclerView rv) {
        // The row's click is expected to open the address dialog, taken here as the latest one
        // shown.
        rv.getChildAt(0).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void fill(AlertDialog d, String... values) {
        for (int i = 0; i < FORM.length; i++) {
            ((EditText) d.findViewById(FORM[i])).setText(i < values.length ? values[i] : "");
        }
    }

    /** Fills the first row's address dialog well and submits it; returns the OrderDetails intent. */
    private static Intent orderFirstRow(RecyclerView rv) {
        AlertDialog d = tapFirstRow(rv);
        fill(d, GOOD);
        ((RadioButton) d.findViewById(R.id.veg)).setChecked(true);
        // Submitting a valid form starts OrderDetails, which is then popped from the queue and its
        // class checked.
        d.findViewById(R.id.btn_submit).performClick();
        return nextStarted(OrderDetails.class);
    }

    private String fetchOrders(String query) throws Exception {
        URL url = new URL("http://127.0.0.1:" + backend.port() + "/api/orders_fetch.php" + query);
        // Proxy.NO_PROXY sends the request straight to the backend, so the proxy ports that
        // unreachable() changed do not affect the test's own query.
        try (InputStream in = url.openConnection(Proxy.NO_PROXY).getInputStream()) {
            // "\A" matches only at the start of input, so next() returns the whole body as one
            // token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void up(Activity a, int toolbarId) {
        Toolbar t = a.findViewById(toolbarId);
        // Clicks every ImageButton child of the toolbar, where the navigation (up) button sits.
        for (int i = 0; i < t.getChildCount(); i++) {
            if (t.getChildAt(i) instanceof ImageButton) {
                t.getChildAt(i).performClick();
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static void city(String name) {
        // commit() writes synchronously, so a screen launched next reads the new city.
        prefs().edit().putString("Location", name).commit();
    }

    @Test
    public void drawerShowsSectionsAndOpensPolicies() {
        MainActivity main = launch(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.main_navigation);
        int[] items = {R.id.nav_orders, R.id.nav_profile, R.id.nav_home};
        Class<?>[] shownFragments = {Ordersfragment.class, ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Menu items are opened in a fixed order, and the fragment in the main frame must
            // change to the matching class after each one.
            nav.getMenu().performIdentifierAction(items[i], 0);
            idle();
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            assertEquals(shownFragments[i], f.getClass());
            if (f instanceof Ordersfragment) {
                // Its post's toast needs the fragment's activity, so both its replies come in before it is left.
                waitUntil(() -> ((Ordersfragment) f).lView.getAdapter() != null
                        && "hello".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        nav.getMenu().performIdentifierAction(R.id.nav_terms, 0);
        // The drawer starts the screen, whose intent is popped and launched here so its toolbar's
        // up button can be pressed.
        Terms_Condition terms = launch(Terms_Condition.class, nextStarted(Terms_Condition.class));
        up(terms, R.id.terms_toolbar);
        assertTrue(terms.isFinishing());
        nav.getMenu().performIdentifierAction(R.id.nav_refund, 0);
        Can_n_refund refund = launch(Can_n_refund.class, nextStarted(Can_n_refund.class));
        up(refund, R.id.cannref_toolbar);
        assertTrue(refund.isFinishing());
    }

    @Test
    public void homeShowsThreeBannersAndTilesOpenTheirScreens() {
        MainActivity main = launch(MainActivity.class);
        ViewPagerEx pager = main.findViewById(R.id.slider).findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // getRealCount gives the number of banners the infinite adapter wraps, not its much larger
        // item count.
        assertEquals(3, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        click(main, R.id.singlebtn);
        // Each tile opens one screen, and the queue is popped in tap order.
        nextStarted(SellerActivity.class);
        click(main, R.id.doublebtn);
        nextStarted(Two_Seller_Activity.class);
        click(main, R.id.cardthreeseller);
        nextStarted(ThreeSeller.class);
        click(main, R.id.inhouse);
        nextStarted(Inhousetiffin.class);

        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        ((NavigationView) main.findViewById(R.id.main_navigation)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        idle();
        // After leaving the home fragment, the banner index must stay the same for 2.5 seconds of
        // looper time, showing that its timer stopped.
        int ticks = home.currentimageindex;
        long end = System.currentTimeMillis() + 2500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals("banner timer still ticking", ticks, home.currentimageindex);
    }

    @Test
    public void singleMealTabsListTheCitysSellersOfTheirMeal() throws Exception {
        city("Pune");
        SellerActivity sellers = launch(SellerActivity.class);
        for (int i = 0; i < 3; i++) {
            List<String> expected = dataSellers("Pune", MEALS[i]);
            // Guards against a data file with no such sellers, where an empty screen would also
            // pass the comparison.
            assertFalse(expected.isEmpty());
            assertEquals(expected, titles(tab(sellers, i), MEAL_TITLES[i]));
        }
    }

    private static RecyclerView tab(SellerActivity sellers, int i) {
        ((TabLayout) sellers.findViewById(R.id.tabs)).getTabAt(i).select();
        idle();
        return list(sellers, MEAL_LISTS[i]);
    }

    @Test
    public void twoMealTogglesLoadExactlyTwoAndRefuseAThird() throws Exception {
        city("Pune");
        Two_Seller_Activity two = launch(Two_Seller_Activity.class);
        RecyclerView rv = two.findViewById(R.id.twosellerlist);
        // One meal alone loads nothing; the list gets an adapter only once two meals are chosen.
        click(two, R.id.rbtn1);
        assertNull(rv.getAdapter());
        // This pair matches the data file's "Breakfast,Dinner" sellers.
        click(two, R.id.rbtn3);
        assertEquals(dataSellers("Pune", "Breakfast,Dinner"), titles(list(two, R.id.twosellerlist), R.id.twoseller_textViewTitle));
        // A third choice is refused with a toast and stays unchecked.
        click(two, R.id.rbtn2);
        assertEquals("You can only select any two options!", ShadowToast.getTextOfLatestToast());
        assertFalse(((RadioButton) two.findViewById(R.id.rbtn2)).isChecked());
        // Dropping back to one meal clears the adapter again.
        click(two, R.id.rbtn3);
        assertNull(rv.getAdapter());
    }

    @Test
    public void completeMealSellersOrNoDataBackground() throws Exception {
        city("Pune");
        ThreeSeller three = threeSeller();
        assertEquals(dataSellers("Pune", "Breakfast,Lunch,Dinner"), titles(list(three, R.id.allsellerlist), R.id.all_textViewTitle));
        // The data file is expected to have no complete-meal sellers in Nashik, so the list is
        // empty and the area behind it shows the nodata drawable.
        city("Nashik");
        ThreeSeller none = threeSeller();
        assertEquals(0, list(none, R.id.allsellerlist).getAdapter().getItemCount());
        assertEquals(R.drawable.nodata,
                shadowOf(none.findViewById(R.id.sellerData).getBackground()).getCreatedFromResId());
    }

    /** The screen's list could not load: its spinner is gone and the failure is shown. */
    private static void loadFails(Activity a, int bar) {
        // The spinner is hidden once the request ends, whether it succeeded or failed. The toast
        // confirms this was a failure.
        waitUntil(() -> a.findViewById(bar).getVisibility() != View.VISIBLE);
        assertEquals(LOAD_FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everySellerListShowsAFailedLoad() {
        city("Pune");
        // Every list request goes over plain http through the proxy, so with its port dead every
        // load fails.
        unreachable("http");
        SellerActivity sellers = launch(SellerActivity.class);
        int[] bars = {R.id.prog_brkfst, R.id.prog_lunch, R.id.prog_dinner};
        for (int i = 0; i < 3; i++) {
            ((ViewPager) sellers.findViewById(R.id.tabs_pager)).setCurrentItem(i, false);
            loadFails(sellers, bars[i]);
        }
        // Three toasts in total: each meal tab reports its failure exactly once, not again when it
        // is revisited.
        assertEquals("one failure shown per tab", 3, ShadowToast.shownToastCount());
        loadFails(launch(ThreeSeller.class), R.id.prog_allseller);
        Two_Seller_Activity two = launch(Two_Seller_Activity.class);
        // The two-meal list makes no request until two meals are chosen.
        click(two, R.id.rbtn1);
        click(two, R.id.rbtn2);
        loadFails(two, R.id.prog_twoseller);
        loadFails(launch(Inhousetiffin.class), R.id.prog_packages);
    }

    private static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Passes each connection waiting at the gate on to the backend, both ways. */
    private void release(ServerSocket gate) {
        // Accepts connections until the gate is closed, when accept throws and the thread ends.
        new Thread(() -> {
            try {
                while (true) {
                    Socket app = gate.accept();
                    // Opens a matching connection to the backend for each app connection. Two pipe
                    // threads then copy bytes in each direction.
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), backend.port());
                    pipe(app, server);
                    pipe(server, app);
                }
            } catch (IOException e) {
                // gate closed
            }
        }).start();
    }

    private static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try {
                // transferTo copies until end of stream, so each thread lives as long as its side
                // of the connection.
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException e) {
                // either side closed
            }
        }).start();
    }

    @Test
    public void listsLeftBeforeTheirReplyIgnoreIt() throws IOException {
        city("Pune");
        // The lists' requests wait unanswered at a gate until their screens are gone.
        ServerSocket gate = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyPort", String.valueOf(gate.getLocalPort()));
        ActivityController<SellerActivity> meals = Robolectric.buildActivity(SellerActivity.class).setup();
        Breakfast breakfast = fragment(meals.get(), Breakfast.class);
        Lunch lunch = fragment(meals.get(), Lunch.class);
        ((ViewPager) meals.get().findViewById(R.id.tabs_pager)).setCurrentItem(2, false);
        Dinner dinner = fragment(meals.get(), Dinner.class);
        ActivityController<Inhousetiffin> tiffin = Robolectric.buildActivity(Inhousetiffin.class).setup();
        Inhouse_Packages packages = fragment(tiffin.get(), Inhouse_Packages.class);
        // Both screens are destroyed while their requests are still held at the gate.
        meals.pause().stop().destroy();
        tiffin.pause().stop().destroy();
        // Replies arrive only after destruction. The wait shows they were received and parsed into
        // the lists, and any exception thrown while handling them on the main looper would surface
        // through waitUntil's idle.
        release(gate);
        waitUntil(() -> !breakfast.brkfstlist.isEmpty() && !lunch.lunchonelist.isEmpty()
                && !dinner.sellerDetails.isEmpty() && !packages.inhouse_packagelist.isEmpty());
        // Closing the gate ends release()'s accept loop.
        gate.close();
    }

    private static void pickPlace(Activity a, double latitude) {
        clickText(a, "Change");
        // Tapping "Change" starts the place picker for a result; its intent is taken from the
        // screen's for-result record.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The returned coordinates go to the shadowed geocoder, where only the latitude decides
        // the outcome.
        Intent result = new Intent().putExtra("latitude", latitude).putExtra("longitude", 73.85);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void pickedPlaceIsGeocodedSavedAndShown() throws Exception {
        city("Nashik");
        ThreeSeller three = threeSeller();
        for (double nowhere : NO_TOWN) {
            // Each place without a town must leave the saved and shown city as Nashik.
            pickPlace(three, nowhere);
            assertEquals("Nashik", prefs().getString("Location", ""));
            assertEquals("Nashik", shown(three, R.id.city_text3));
        }
        pickPlace(three, 18.52);
        assertEquals("Pune", prefs().getString("Location", ""));
        assertEquals("Pune", shown(three, R.id.city_text3));
        // The list reloads for the new city. Before the reload arrives it still holds Nashik's
        // empty result, hence the wait for at least one item.
        waitUntil(() -> ((RecyclerView) three.findViewById(R.id.allsellerlist)).getAdapter().getItemCount() > 0);
        assertEquals(dataSellers("Pune", "Breakfast,Lunch,Dinner"), titles(list(three, R.id.allsellerlist), R.id.all_textViewTitle));

        city("Nashik");
        Two_Seller_Activity two = launch(Two_Seller_Activity.class);
        for (double nowhere : NO_TOWN) {
            pickPlace(two, nowhere);
            assertEquals("Nashik", prefs().getString("Location", ""));
            assertEquals("Nashik", shown(two, R.id.city_text2));
        }
        pickPlace(two, 18.52);
        assertEquals("Pune", prefs().getString("Location", ""));
        assertEquals("Pune", shown(two, R.id.city_text2));
    }

    @Test
    public void withNoCitySavedTheDevicesLastLocationIsUsed() {
        // With location permissions granted and GPS enabled, screens can read the last known
        // location when no city is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(73.85);
        here.setTime(System.currentTimeMillis());
        for (double nowhere : NO_TOWN) {
            // Each no-town latitude in turn must leave the "Location" preference empty after both
            // screens start.
            here.setLatitude(nowhere);
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            launch(ThreeSeller.class);
            launch(Two_Seller_Activity.class);
            assertEquals("", prefs().getString("Location", ""));
        }
        here.setLatitude(18.52);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ThreeSeller three = launch(ThreeSeller.class);
        assertEquals("Pune", prefs().getString("Location", ""));
        assertEquals("Pune", shown(three, R.id.city_text3));
        // Removed again so the two-meal screen has to look the city up itself rather than reuse
        // ThreeSeller's result.
        prefs().edit().remove("Location").commit();
        Two_Seller_Activity two = launch(Two_Seller_Activity.class);
        assertEquals("Pune", prefs().getString("Location", ""));
        assertEquals("Pune", shown(two, R.id.city_text2));
    }

    @Test
    public void orderFromAListAsksLoginThenPostsAndOpensPayment() throws Exception {
        city("Pune");
        ThreeSeller three = threeSeller();
        RecyclerView rv = list(three, R.id.allsellerlist);
        String seller = ((TextView) rv.getChildAt(0).findViewById(R.id.all_textViewTitle)).getText().toString();
        Intent order = orderFirstRow(rv);
        assertEquals("12 Lake View", order.getStringExtra("useraddress"));
        assertEquals("veg", order.getStringExtra("foodType"));

        // The buyer email saved here appears on the order screen and later selects the posted
        // order on the backend.
        prefs().edit().putString("useremail", "buyer@example.com").commit();
        OrderDetails details = launch(OrderDetails.class, order);
        assertEquals("Asha Patil", shown(details, R.id.delivery_buyer_names));
        assertEquals("buyer@example.com", shown(details, R.id.trial_usremail));
        assertEquals(seller, shown(details, R.id.seller_name));
        click(details, R.id.pay_now);
        // Without "loggedin" set, paying opens a dialog offering login. Following it starts Login,
        // and no order reaches the backend.
        View askLogin = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ask_login);
        assertEquals(View.VISIBLE, askLogin.getVisibility());
        askLogin.performClick();
        nextStarted(Login.class);
        assertEquals("[]", fetchOrders(""));

        prefs().edit().putString("loggedin", "true").commit();
        // Once logged in, paying fails offline with NOT_PLACED and succeeds over https, opening
        // PaymentorCodPage.
        failsOfflineThenOpens(() -> click(details, R.id.pay_now), NOT_PLACED, PaymentorCodPage.class);
        String orders = fetchOrders("?email=buyer@example.com");
        // The posted order must carry the name from the form and the title of the row that was
        // tapped.
        assertTrue(orders, orders.contains("\"usrname\":\"Asha Patil\"") && orders.contains("\"seller_name\":\"" + seller));

        // With "Address" saved in the "ADDRESS" preferences, tapping a row shows the "Add Payment"
        // toast instead of a new address dialog.
        three.getSharedPreferences("ADDRESS", Context.MODE_PRIVATE).edit().putString("Address", "1").commit();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        rv.getChildAt(0).performClick();
        assertEquals("Add Payment", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void ordersWithMealType(String mealType, RecyclerView rv, int titleId) {
        String title = ((TextView) rv.getChildAt(0).findViewById(titleId)).getText().toString();
        Intent order = orderFirstRow(rv);
        // Each list passes its own meal label to OrderDetails, together with the tapped row's
        // title.
        assertEquals(mealType, order.getStringExtra("mealtypdnnr"));
        assertEquals(title, order.getStringExtra("selectedHotelName"));
    }

    @Test
    public void everySellerListsRowLeadsToOrderDetailsWithItsMealType() {
        city("Pune");
        // Labels: "Breakfast, Lunch & Dinner" for complete meals, "Two meals" for pairs, and the
        // meal name for each single-meal tab.
        ordersWithMealType("Breakfast, Lunch & Dinner", list(threeSeller(), R.id.allsellerlist), R.id.all_textViewTitle);
        Two_Seller_Activity two = launch(Two_Seller_Activity.class);
        click(two, R.id.rbtn1);
        click(two, R.id.rbtn2);
        ordersWithMealType("Two meals", list(two, R.id.twosellerlist), R.id.twoseller_textViewTitle);
        SellerActivity sellers = launch(SellerActivity.class);
        for (int i = 0; i < 3; i++) {
            ordersWithMealType(MEALS[i], tab(sellers, i), MEAL_TITLES[i]);
        }
    }

    /** Submits; only the given field (index in FORM, or FORM.length for the meal type) gets an error. */
    private static void submitFailsOn(AlertDialog d, int failing) {
        d.findViewById(R.id.btn_submit).performClick();
        // Goes one step past FORM: the last step checks the non_veg radio, which carries the
        // meal-type error.
        for (int i = 0; i <= FORM.length; i++) {
            TextView field = d.findViewById(i < FORM.length ? FORM[i] : R.id.non_veg);
            assertEquals("field " + i, i == failing, field.getError() != null);
            // Errors are cleared after checking, so the next submit starts with none.
            field.setError(null);
        }
        // A failed submit must not open any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addressDialogChecksFieldsInOrderAndNeedsATenDigitPhone() {
        city("Pune");
        AlertDialog d = tapFirstRow(list(threeSeller(), R.id.allsellerlist));
        // With only the first k fields filled, no meal type chosen and the rest blank, the error
        // lands on field k. At k = 5 every field is filled, so the meal type fails.
        for (int k = 0; k <= FORM.length; k++) {
            fill(d, Arrays.copyOf(GOOD, k));
            submitFailsOn(d, k);
        }
        // A five-digit number and a thirteen-character number with a country code both fail on the
        // mobile field.
        for (String badPhone : new String[]{"98765", "+919876543210"}) {
            fill(d, GOOD[0], badPhone, GOOD[2], GOOD[3], GOOD[4]);
            submitFailsOn(d, 1);
        }
        fill(d, GOOD);
        ((RadioButton) d.findViewById(R.id.veg)).setChecked(true);
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("9876543210", nextStarted(OrderDetails.class).getStringExtra("userphone"));
    }

    @Test
    public void trialFromHomeFillsSavesAndRequests() throws Exception {
        prefs().edit().putString("loggedin", "true").commit();
        MainActivity main = launch(MainActivity.class);
        // When logged in, the trial button opens the form at once.
        click(main, R.id.trialbtn);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing() && form.findViewById(R.id.et_fullname) != null);
        form.dismiss();

        String[] keys = {"Fullname", "Mobile", "UserFetchLocation", "Street", "Landmark", "Email",
                "Amount", "Trialpackage", "Trialfoodtype", "Trialmealtype", "Trialseller"};
        int[] views = {R.id.et_fullname, R.id.et_mobile, R.id.et_address, R.id.et_street, R.id.et_landmark, R.id.et_email,
                R.id.trial_amt, R.id.trial_pckage, R.id.trial_foodtyp, R.id.trial_mealtyp, R.id.trial_seller};
        String[] saved = {"Asha Patil", "9876543210", "12 Lake View", "FC Road", "Near Park", "asha@example.com",
                "99", "2 Days", "Jain", "Dinner", "Annapurna Home Food"};
        // Logging out and saving every trial field means the next form should come back prefilled
        // from these keys.
        SharedPreferences.Editor e = prefs().edit().remove("loggedin");
        for (int i = 0; i < keys.length; i++) {
            e.putString(keys[i], saved[i]);
        }
        e.commit();
        click(main, R.id.trialbtn);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // When logged out, a chooser offers both login and guest.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.try_login).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.try_guest).getVisibility());
        chooser.findViewById(R.id.try_guest).performClick();
        form = ShadowAlertDialog.getLatestAlertDialog();
        // The views array follows keys, so each view must show the value saved under its key.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], saved[i], ((TextView) form.findViewById(views[i])).getText().toString());
        }
        ((EditText) form.findViewById(R.id.et_fullname)).setText("Asha Kulkarni");
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting saves the edited name and passes it, with the amount, to Trialorderdetails.
        assertEquals("Asha Kulkarni", prefs().getString("Fullname", ""));
        Intent trial = nextStarted(Trialorderdetails.class);
        assertEquals("Asha Kulkarni", trial.getStringExtra("tusername"));
        assertEquals("99", trial.getStringExtra("tselectedItemPrice"));

        Trialorderdetails details = launch(Trialorderdetails.class, trial);
        // The request fails offline with NOT_PLACED, then succeeds over https and opens
        // PaymentorCodPage.
        failsOfflineThenOpens(() -> click(details, R.id.rqst_now), NOT_PLACED, PaymentorCodPage.class);
        String orders = fetchOrders("?email=asha@example.com");
        // The trial order is found by the saved email, with the edited name and the saved seller.
        assertTrue(orders, orders.contains("\"usrname\":\"Asha Kulkarni\"") && orders.contains("Annapurna Home Food"));
    }
}
