package app.restrictions;

import android.content.Context;
import android.content.SharedPreferences;

// The app's key-value store, private to the app.
public class SecureStore {
    private final SharedPreferences preferences;

    public SecureStore(Context context) {
        // MODE_PRIVATE: only this app can open the file.
        preferences = context.getSharedPreferences("secure_store", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        Object value = getValue(key);
        // A missing key reads as an empty string, never null; an int stored by putInt comes back
        // as its decimal text.
        return value == null ? "" : value.toString();
    }

    public Object getValue(String key) {
        return preferences.getAll().get(key);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background; the new value is visible in memory at once.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
