package common.base.util;

import android.content.Context;

/**
 * String settings kept in the app's private shared preferences.
 */
public final class PrefsUtil {
    private static final String NAME = "prefs";

    /**
     * Returns "" when nothing is saved under key.
     */
    public static String getString(Context ctx, String key) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context ctx, String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
