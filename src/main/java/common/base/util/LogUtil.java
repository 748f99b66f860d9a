/*
 * Writes msg to Android's log at debug level under tag.
 */
package common.base.util;

import android.util.Log;

public final class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
