/*
 * Asks the server for the latest app version and compares its version code with the installed one.
 * If the server's code is higher, it shows a dialog that can start the download. Request errors
 * are ignored here, though ApiCallback still toasts them. The single instance comes from
 * Companion.getInstance, which uses double-checked locking on a volatile field.
 */
package com.pelrotix.reception.network;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.base.util.AppInfoUtil;

import com.pelrotix.reception.callback.ResultCallback;
import com.pelrotix.reception.model.AppVersion;

/**
 * 检测，提示，下载更新
 */
public final class UpdateChecker {

    private static volatile UpdateChecker instance = null;

    private UpdateChecker() {

    }

    private void showUpdateDialog(Context context, AppVersion version) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("软件更新");

        // Shows the installed version name beside the new one so the user can compare them.
        String msg = "当前版本 " + AppInfoUtil.getVersionName(context)
                + " , 新版本  " + version.getVersionName()
                + " ,为了您更好的服务体验, 建议您立即更新";
        builder.setMessage(msg);
        builder.setNegativeButton("稍后更新", CancelListener.INSTANCE);
        builder.setPositiveButton("立即更新", new DownloadListener(context, version));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The same context is used for the request's toasts and for building the dialog.
     */
    public void checkUpdate(@NonNull final Context context) {
        ApiClient.Companion.getInstance().getAppVersion(context, new ResultCallback<AppVersion>() {
            @Override
            public void onSuccess(@Nullable AppVersion data) {
                // Null data, or an equal or lower code, shows nothing; installed 12 against server
                // 13 opens the dialog.
                if (data != null && AppInfoUtil.getVersionCode(context) < data.getVersionCode()) {
                    showUpdateDialog(context, data);
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String message) {

            }
        });
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {

        }

        public final UpdateChecker getInstance() {
            if (instance == null) {
                // The lock is the ApiClient class object. The second null check stops two threads
                // that passed the first check from each creating an instance.
                synchronized (ApiClient.class) {
                    if (instance == null) {
                        instance = new UpdateChecker();
                    }
                }
            }
            return instance;
        }
    }
}
