package common.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed package's version, as the manifest sets it.
 */
public final class AppInfoUtil {
    public static int getVersionCode(Context ctx) {
        return info(ctx).versionCode;
    }

    public static String getVersionName(Context ctx) {
        // versionName may be null when the manifest sets none.
        return info(ctx).versionName;
    }

    private static PackageInfo info(Context ctx) {
        try {
            // Flags 0 asks for the basic fields only, which include both version values.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
