package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** One SharedPreferences file for the app's small saved values. */
public class PreferenceHelper {

    private static PreferenceHelper instance;

    public final Context context;
    public final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Only the application context is kept, so an activity passed in is never held by the
     * singleton.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new application (as each test brings) gets a helper of its own.
        if (instance == null || instance.context != app) {
            instance = new PreferenceHelper(app);
        }
        return instance;
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
