/*
 * Writes messages to Android's log under a tag, at info or debug level.
 */
package core.common.utils;

import android.util.Log;

public final class Logger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
