/*
 * Writes an error message and its throwable to Android's error log.
 */
package core.util.app;

import android.util.Log;

public final class Logger {
    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
