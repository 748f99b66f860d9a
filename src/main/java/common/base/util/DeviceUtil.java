package common.base.util;

import android.content.Context;

import java.util.UUID;

public final class DeviceUtil {
    /**
     * An id made once for this installation and kept in prefs, so it is stable and never null.
     */
    public static String getDeviceId(Context ctx) {
        String id = PrefsUtil.getString(ctx, "device_id");
        // Nothing saved yet reads as empty. The id then lasts until the app's data is cleared.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsUtil.putString(ctx, "device_id", id);
        }
        return id;
    }
}
