/*
 * Drives the whole app by hand under Robolectric as one JUnit test started from main. Each typed
 * command acts on the current activity or dialog. Then settle lets real network replies arrive,
 * starts whatever services and activities the app asked for, and prints the screen. The fields
 * hold the activity now shown and how many toasts, JPush log lines and downloads were already
 * printed, so show reports only new ones; every launch replaces current.
 */
package com.pelrotix.reception;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric from its manifest's launcher activity, prints the screen, then
 * takes one command a line from standard input and prints the screen again (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Retrofit posts its callbacks to the main looper only on "Dalvik".
        System.setProperty("java.vm.name", "Dalvik");
        // The process exits 0 when the test passed and 1 otherwise.
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    private Application app;
    private Activity current;
    private int toasts;
    private int logged;
    private int downloads;
    /**
     * Running services by class name, so later commands and started intents reach the same
     * instance.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<>();

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As on a device, Downloads lies inside external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Maps each notice sound's source to the same resource URI with the id in hex, so id 255
        // prints as /0xff. Each sound is registered as 500 ms long with no preparation delay, so
        // players can prepare.
        Map<DataSource, String> sounds = new HashMap<>();
        for (int id : new int[] {R.raw.notice_101, R.raw.notice_201}) {
            DataSource sound = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
            sounds.put(sound, "android.resource://" + app.getPackageName() + "/0x" + Integer.toHexString(id));
            ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // A player gets its sound after it is made, so it is printed once the main looper runs.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper()).post(
                () -> System.out.println("sound " + shadow.getState() + ": " + sounds.get(shadow.getDataSource()))));
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // At most three words, so typed text keeps its spaces: "type et_username front desk"
            // gives type, et_username and "front desk".
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line);
            // A failed command prints the error and skips settle, so no screen follows; reading
            // goes on with the next line.
            try {
                command(words);
                settle();
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            // With no text after the id, the field is cleared.
            case "type": ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
            case "click": find(words[1]).performClick(); break;
            case "follow": follow(words[1]); break;
            case "launch": launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())); break;
            case "broadcast":
                // JPush's broadcasts always carry extras.
                Intent intent = new Intent(words[1]).addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtras(new Bundle());
                // A third word becomes the extra string; setting the package keeps the broadcast
                // inside this app.
                if (words.length > 2) intent.putExtra("cn.jpush.android.EXTRA", words[2]);
                app.sendBroadcast(intent);
                break;
            case "service":
                service(words[1]);
                System.out.println("service started: " + words[1]);
                break;
            // An empty line lands here too, since splitting it gives one empty word.
            default: System.out.println("commands: type ID TEXT | click ID-OR-TEXT | follow URL | launch | broadcast ACTION [EXTRA] | service CLASS");
        }
    }

    private void launch(Intent intent) throws Exception {
        System.out.println("opening " + intent.getComponent().getShortClassName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        // setup takes the activity through create, start and resume with a visible window, so its
        // views can be printed and clicked at once.
        current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A service is created once; starting it again delivers the intent to the running one, as on a device. */
    private ServiceController<?> service(String name) throws Exception {
        // Only create runs here; settle calls startCommand for each started intent.
        if (!services.containsKey(name)) services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class)).create());
        return services.get(name);
    }

    /** A link followed in the page: the WebView's history grows, as it does on a device. */
    private void follow(String url) {
        WebView web = (WebView) find(WebView.class.getName());
        // An empty history gets the page now shown first, so Back after one followed link returns
        // to it: at home, following /visitors gives home then /visitors.
        if (web.copyBackForwardList().getSize() == 0) shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).pushEntryToHistory(url);
    }

    /** Lets replies from the server arrive, then runs what the app started and prints the screen. */
    private void settle() throws Exception {
        // Repeats while one of this app's activities was opened, because the new screen's own
        // start may send requests or open more screens.
        for (boolean opened = true; opened; ) {
            opened = false;
            // Fifteen rounds of 100 ms give replies from network threads about 1.5 s of real time
            // to reach the main looper, which idle then runs.
            for (int i = 0; i < 15; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                // Each start is delivered with flags 0 and start id 1.
                service(next.getComponent().getClassName()).withIntent(next).startCommand(0, 1);
            }
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Other intents, such as an installer or browser view with no component, are
                // printed with their data and not opened.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(next);
                    opened = true;
                } else {
                    System.out.println("activity started: " + next + (next.getData() != null ? " " + next.getData() : ""));
                }
            }
        }
        show();
    }

    private void show() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPush");
        // Only JPush-tagged lines not printed before.
        for (; logged < logs.size(); logged++) System.out.println("log: " + logs.get(logged).msg);
        // Robolectric numbers downloads from 0.
        ShadowDownloadManager downloadManager = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
        // Download requests are read by index, from the count already printed up to the current
        // count.
        for (; downloads < downloadManager.getRequestCount(); downloads++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloadManager.getRequest(downloads));
            System.out.println("download queued: " + request.getUri() + " -> " + request.getDestination());
        }
        // If several toasts showed since the last print, only the latest one's text appears.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A finishing activity stays current until another is launched, so it is shown marked
        // closed.
        System.out.println("screen: " + current.getClass().getSimpleName() + (current.isFinishing() ? " (closed)" : ""));
        print(current.getWindow().getDecorView());
        AlertDialog dialog = dialog();
        if (dialog != null) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            System.out.println("dialog: " + shadow.getTitle() + " / " + shadow.getMessage());
            print(dialog.getWindow().getDecorView());
        }
    }

    /** The dialog that shows over the current screen, if any. */
    private AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog still showing from an earlier screen is ignored, since its base context must be
        // the current activity.
        return dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == current ? dialog : null;
    }

    private void print(View view) {
        // Hidden or gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids are printed by resource name only when set, since an unset id is negative.
        String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        // A WebView prints its URL, a text view prints when it has text or a hint, and any other
        // view prints its content description if it has one.
        if (view instanceof WebView) {
            System.out.println("  " + id + "web page: " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            System.out.println("  " + id + text.getText() + (text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + id + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The view with this id name, text or class name: first in a dialog that shows, then on the screen. */
    private View find(String name) {
        AlertDialog dialog = dialog();
        View found = dialog != null ? find(dialog.getWindow().getDecorView(), name) : null;
        // A match in a showing dialog wins, so a click goes to the dialog's button before a
        // same-named view under it.
        found = found != null ? found : find(current.getWindow().getDecorView(), name);
        if (found == null) throw new IllegalArgumentException("no view " + name);
        return found;
    }

    private View find(View view, String name) {
        // Matches by id name, full class name or exact text, checked depth first in child order;
        // the first hit is returned.
        if ((view.getId() > 0 && name.equals(view.getResources().getResourceEntryName(view.getId())))
                || view.getClass().getName().equals(name)
                || (view instanceof TextView && name.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }
}
