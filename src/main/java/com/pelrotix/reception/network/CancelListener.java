/*
 * A shared, stateless button handler whose only action is to dismiss the dialog.
 */
package com.pelrotix.reception.network;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private CancelListener() {
    }
}
