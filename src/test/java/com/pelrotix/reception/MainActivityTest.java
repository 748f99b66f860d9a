/*
 * Opens MainActivity straight from an intent with a URL and title, skipping login. It checks what
 * the screen shows, how Back steps through the page's history and how logout ends the session.
 * Views are reached through the activity's bound fields and by id.
 */
package com.pelrotix.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pelrotix.reception.activity.LoginActivity;
import com.pelrotix.reception.activity.MainActivity;

import common.base.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {
    private MainActivity open() {
        // The extras are the ones LoginActivity passes on a successful login.
        Intent intent = new Intent(app, MainActivity.class).putExtra("url", "http://web.test/home").putExtra("title", "今日");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static WebView webView(MainActivity activity) {
        // The page is the one child MainActivity adds to the frame.
        return (WebView) activity.flWebView.getChildAt(0);
    }

    /** Clicks, then lets the binding's debouncer take the next click again. */
    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPageAndTitleFromExtras() {
        MainActivity activity = open();

        assertEquals("今日", activity.tvTitle.getText().toString());
        assertEquals("http://web.test/home", shadowOf(webView(activity)).getLastLoadedUrl());
        assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void backGoesThroughPageHistoryThenCloses() {
        MainActivity activity = open();
        // Two history entries, so the first Back steps to home and the second, with nothing left,
        // closes the screen.
        shadowOf(webView(activity)).pushEntryToHistory("http://web.test/home");
        shadowOf(webView(activity)).pushEntryToHistory("http://web.test/visitors");

        click(activity, R.id.iv_back);
        assertEquals("http://web.test/home", webView(activity).getUrl());
        assertFalse(activity.isFinishing());

        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsTokenAndOpensLogin() throws Exception {
        // Logout clears the token only after the server replies, so the test waits for finishing
        // before checking.
        reply("/user/logout", "{\"code\":200,\"result\":\"ok\"}");
        PrefsUtil.putString(app, "access_token", "t-1");
        MainActivity activity = open();
        click(activity, R.id.iv_logout);
        idleUntil(activity::isFinishing);

        assertEquals("", PrefsUtil.getString(app, "access_token"));
        Intent login = nextActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The logout flag tells LoginActivity to blank the token rather than check the session.
        assertTrue(login.getBooleanExtra("logout", false));
    }
}
