/*
 * Lazily created singleton that reads the device push token from its own preferences file,
 * separate from the "MainActivity" file. getInstance is synchronized and keeps one instance per
 * application context.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the device's push token in its own preferences file.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "fcmsharedprefdemo";
    private static final String TAG_TOKEN = "token";

    private static SharedPrefManager mInstance;
    /**
     * Only the application context is kept, so the static instance never holds on to an Activity.
     */
    private final Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context.getApplicationContext();
    }

    public static synchronized SharedPrefManager getInstance(Context context) {
        // A new application (e.g. a restarted process) gets a fresh instance.
        if (mInstance == null || mInstance.mCtx != context.getApplicationContext()) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    /**
     * The stored push token, or null when none has been saved.
     */
    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // A null default lets callers tell "never saved" apart from a stored empty string.
        return sharedPreferences.getString(TAG_TOKEN, null);
    }
}
