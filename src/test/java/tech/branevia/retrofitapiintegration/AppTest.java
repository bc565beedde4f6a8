/*
 * Shared base for the Robolectric tests. It starts and resets the backend before each test, opens
 * the app's preference file, launches activities and drives the main looper until background
 * replies land. It also finds and taps views and reads the queue of started screens in order. It
 * can make network requests fail by pointing the proxy at a dead port, and it feeds image-picker
 * results back into screens. Subclasses call these helpers in sequence, and every started-activity
 * helper consumes entries from one shared queue.
 */
package tech.branevia.retrofitapiintegration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up for the tests: the backend stand-in, the app's preferences and waiting. */
public abstract class AppTest {
    /**
     * Toast texts the app shows when an order post fails and when a list cannot load. Assertions
     * compare them with equals, so they must match the app's strings exactly.
     */
    protected static final String NOT_PLACED = "Order not placed, please try again";
    protected static final String LOAD_FAILED = "Server connectivity issue, please try again";
    protected Backend backend;

    /**
     * Runs before every test. The backend is started and reset so each test begins from the same
     * backend state; the order tests rely on this when they expect "[]" before anything is posted.
     */
    @Before
    public void startBackend() {
        backend = Backend.start();
        backend.reset();
    }

    protected static SharedPreferences prefs() {
        // The app's private preference file named "MainActivity". Tests write the city, login
        // flags and saved form values here before launching a screen.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        // Builds the default explicit intent for the class. setup() runs create, start,
        // postCreate, resume and visible, so the returned activity is already resumed.
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper while background work (network, AsyncTask) finishes. */
    protected static void waitUntil(BooleanSupplier done) {
        // Gives the condition 15 seconds in total. Each pass sleeps 20 ms so background threads
        // can progress, then idles the main looper so callbacks they posted actually run.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Fails the test with "timed out" instead of hanging when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after the condition holds, so work posted in the same pass (for example a
        // toast shown right after an adapter is set) has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from anywhere in the app, which must be of the given class. */
    protected static Intent nextStarted(Class<?> expected) {
        // getNextStartedActivity pops the queue. Each call consumes one started intent, so calls
        // must follow the order in which the app started screens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static Intent awaitStarted(Class<?> expected) {
        Intent[] next = new Intent[1];
        // The one-element array carries the popped intent out of the lambda. Polling pops entries,
        // so an earlier start nobody consumed would be returned first and fail the class check
        // below.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Clicks the shown view whose text is the given one, as a user taps a labelled control. */
    protected static void clickText(Activity a, String text) {
        View v = findText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View v, String text) {
        // Only shown views count, so hidden controls with the same label are passed over.
        // contentEquals compares the text's characters whatever CharSequence type holds them. The
        // search is depth-first in child order and returns the first match.
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types the seller's email and password into Seller_Login and taps login. */
    protected static Seller_Login sellerLogin(String email, String password) {
        Seller_Login login = launch(Seller_Login.class);
        type(login, R.id.seller_email, email);
        type(login, R.id.seller_pass, password);
        click(login, R.id.simple_Seller_login);
        return login;
    }

    protected static void awaitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Requests of the scheme ("http" or "https") can't connect, as with no network; Backend.start() undoes it. */
    protected static void unreachable(String scheme) {
        // Points the scheme's proxy port system property at 1, so requests sent through the proxy
        // fail to connect.
        System.setProperty(scheme + ".proxyPort", "1");
    }

    /**
     * With no network the tap shows the failure and opens nothing; with the network back (plain
     * http still refused) the same tap opens the next screen, whose intent is returned.
     */
    protected static Intent failsOfflineThenOpens(Runnable tap, String failure, Class<?> next) {
        // Clears earlier toasts so a failure text left from a previous step cannot satisfy
        // awaitToast.
        ShadowToast.reset();
        unreachable("https");
        tap.run();
        awaitToast(failure);
        // The offline tap must open nothing; a screen started here would be popped and fail this
        // check.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Restarting the backend restores the network. Refusing plain http again means the second
        // tap can only succeed over https.
        Backend.start();
        unreachable("http");
        tap.run();
        return awaitStarted(next);
    }

    /** Taps an ID-proof box, picks the dialog's item (0 gallery, 1 camera) and returns the result. */
    protected static void pickImage(Activity a, int box, int item, String action, Intent result) {
        click(a, box);
        // Item 0 of the chooser is the gallery and item 1 the camera. The click starts the
        // matching intent for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // The same start also enters the application's queue. Popping it here keeps a later
        // nextStarted from mistaking it for the screen under test.
        assertEquals(action, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Delivers RESULT_OK with the given data to the screen's onActivityResult, as if the user
        // had picked or taken the picture.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Camera photos for both ID-proof boxes of Tiffin_Seller's second step. */
    protected static void attachIdImages(Activity a) {
        // A 20×10 bitmap under the "data" extra, the form in which a camera capture returns its
        // thumbnail. The same intent serves both boxes.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        pickImage(a, R.id.aadhar_img, 1, MediaStore.ACTION_IMAGE_CAPTURE, photo);
        pickImage(a, R.id.pan_img, 1, MediaStore.ACTION_IMAGE_CAPTURE, photo);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Fails here instead of with a NullPointerException when the id is not in the current
        // layout.
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
