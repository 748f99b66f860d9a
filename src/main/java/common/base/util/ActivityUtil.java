package common.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtil {
    /**
     * Starts cls with bundle as its extras, in a new task when ctx is not an Activity.
     */
    public static void start(Context ctx, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtras(bundle);
        // On Android, starting an activity from a non-Activity context without NEW_TASK throws; an
        // Activity starts it in its own task.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
