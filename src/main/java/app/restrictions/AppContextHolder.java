package app.restrictions;

import android.content.Context;

/**
 * Null until the app stores the application context here.
 */
public class AppContextHolder {
    // the application context, kept by the app at start
    public static Context context;
}
