package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small key-value cache, one per app, kept in SharedPreferences.
 */
public class LocalStore {
    private static LocalStore instance;
    private final Context app;
    private final SharedPreferences prefs;

    private LocalStore(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new LocalStore(app);
        }
        return instance;
    }

    /** The stored text, or "" when the key has none. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
