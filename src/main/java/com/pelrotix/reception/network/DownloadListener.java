/*
 * Handles the update dialog's confirm button: it dismisses the dialog and starts DownloadService.
 * The new version's URL goes in the "url" extra.
 */
package com.pelrotix.reception.network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelrotix.reception.model.AppVersion;
import com.pelrotix.reception.service.DownloadService;

final class DownloadListener implements DialogInterface.OnClickListener {

    final AppVersion version;
    final Context context;

    DownloadListener(Context context, AppVersion version) {
        this.context = context;
        this.version = version;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(context, DownloadService.class);
        // The URL is read when the button is clicked, not when the listener is built.
        intent.putExtra("url", version.getUrl());
        context.startService(intent);
    }
}
