/*
 * Checks the upgrade path of MainActivity. An upgrade reply with a higher versionCode shows a
 * dialog naming both versions. Its positive button starts DownloadService, which queues a
 * DownloadManager request into the Downloads folder. A download-complete broadcast then opens the
 * package installer. openMainWithServerVersion feeds the upgrade reply through reply before
 * building the activity, and download chains that step with the button press and a manual run of
 * the started service.
 */
package com.pelrotix.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.pelrotix.reception.activity.MainActivity;
import com.pelrotix.reception.service.DownloadService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

public class UpdateTest extends AppTestBase {
    /**
     * Its last path segment, reception-2.0.apk, is the file name the later tests expect both in
     * Downloads and in the installer URI.
     */
    private static final String APK = "http://files.test/app/reception-2.0.apk";

    private AlertDialog openMainWithServerVersion(int versionCode) throws InterruptedException {
        // The reply must be set up before the activity is built, because the check runs during
        // setup.
        reply("/gate/checkUpgrade", "{\"code\":200,\"result\":{\"versionCode\":" + versionCode
                + ",\"versionName\":\"2.0\",\"url\":\"" + APK + "\"}}");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", "http://web.test/")).setup();
        // The reply is handled asynchronously. When the condition never becomes true, as in
        // sameVersionShowsNoDialog, that test passes only if idleUntil returns without failing.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses 立即更新 and runs the DownloadService it starts. */
    private ShadowDownloadManager.ShadowRequest download() throws InterruptedException {
        // As on a device, Downloads lies inside external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Version 2 is above the installed one, so the dialog exists here.
        openMainWithServerVersion(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the service start but does not run the service, so it is built here
        // from the recorded intent.
        Intent service = shadowOf(app).getNextStartedService();
        // Flags 0 and startId 1 stand for a first, ordinary start.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        DownloadManager manager = app.getSystemService(DownloadManager.class);
        // Robolectric numbers downloads from 0.
        return shadowOf(shadowOf(manager).getRequest(0));
    }

    @Test
    public void newerVersionShowsDialog() throws Exception {
        AlertDialog dialog = openMainWithServerVersion(2);

        assertTrue(dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        // The message must name both the installed 1.0 and the offered 2.0.
        assertTrue(message, message.contains("1.0") && message.contains("2.0"));
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // An equal versionCode must leave no dialog at all, so the latest dialog stays null.
        assertNull(openMainWithServerVersion(1));
    }

    @Test
    public void updateNowQueuesDownloadToDownloadsFolder() throws Exception {
        ShadowDownloadManager.ShadowRequest request = download();

        assertEquals(Uri.parse(APK), request.getUri());
        // This is computed after download() has moved the public directories under external
        // storage, so it names the same folder the service used.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(Uri.fromFile(new File(downloads, "reception-2.0.apk")), request.getDestination());
    }

    @Test
    public void completedDownloadOpensInstaller() throws Exception {
        download();
        // The broadcast carries no download id extra.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = nextActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file reaches the installer as a content URI under the app's FileProvider authority
        // rather than as a file URI, because Android 7 and later refuse file URIs passed to other
        // apps.
        assertEquals("content://com.pelrotix.reception.fileprovider/downloads/reception-2.0.apk", install.getDataString());
    }

    @Test
    public void stickyRestartWithoutIntentKeepsRunning() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();

        // A sticky service restarted by the system gets a null intent, so onStartCommand must
        // accept null and still return START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
    }
}
