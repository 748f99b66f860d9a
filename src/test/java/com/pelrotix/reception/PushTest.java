/*
 * Drives the app's push handling under Robolectric by sending broadcasts that carry a JSON
 * payload, then checks the effects: which raw sound a MediaPlayer is created for and started,
 * which activity is launched with which extras, and what MyJPushMessageReceiver logs under the
 * JPush tag. push delivers one broadcast and drains the main looper so the receiver has run before
 * any assertion. received first registers a player listener and media info for both sounds, then
 * calls push.
 */
package com.pelrotix.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushMessage;

import com.pelrotix.reception.activity.LoginActivity;
import com.pelrotix.reception.activity.MainActivity;
import com.pelrotix.reception.service.MyJPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PushTest extends AppTestBase {
    /**
     * Shadows are added in creation order, so the first test can compare the whole list in order.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    private void push(String action, String extra) {
        // setPackage limits delivery to this app's receivers. The category is the package name as
        // well, so a filter that requires that category still matches.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // The receiver reads the code, and for opened notices the url, from this JSON extra.
        app.sendBroadcast(intent.putExtra("cn.jpush.android.EXTRA", extra));
        // The broadcast is only queued until the main looper idles, so without this step the
        // assertions would run before onReceive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void received(String extra) {
        // Each call replaces the listener with an equivalent one, and every player created after
        // that point records its shadow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (int id : new int[] {R.raw.notice_101, R.raw.notice_201}) {
            // Robolectric rejects a data source that has no registered media info. MediaInfo(400,
            // 0) gives a 400 ms duration and no preparation delay, so a player can prepare and
            // start at once.
            ShadowMediaPlayer.addMediaInfo(sound(id), new ShadowMediaPlayer.MediaInfo(400, 0));
        }
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", extra);
    }

    private DataSource sound(int id) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
    }

    @Test
    public void codes101And201PlayTheirOwnSounds() {
        received("{\"code\":\"101\"}");
        received("{\"code\":\"201\"}");

        // Codes 101 and 201 were pushed in that order, so the players must be created in that
        // order with the matching sounds.
        assertEquals(List.of(sound(R.raw.notice_101), sound(R.raw.notice_201)), players.stream().map(ShadowMediaPlayer::getDataSource).toList());
        // STARTED means start() was reached after the source was set and prepared.
        players.forEach(player -> assertEquals(ShadowMediaPlayer.State.STARTED, player.getState()));
    }

    @Test
    public void code401OpensLoginToLogOut() {
        received("{\"code\":\"401\"}");

        Intent login = nextActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
    }

    @Test
    public void opened001ShowsItsUrl() {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"code\":\"001\",\"url\":\"http://web.test/notice\"}");

        Intent main = nextActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://web.test/notice", main.getStringExtra("url"));
        assertEquals("通知", main.getStringExtra("title"));
    }

    @Test
    public void emptyExtraStartsNothing() {
        // An empty payload must create no player and start no activity.
        received("");

        assertTrue(players.isEmpty());
        assertNull(nextActivity());
    }

    @Test
    public void operationResultsAreLogged() {
        JPushMessage message = new JPushMessage();
        message.setAlias("desk-7");
        // The same message is reused: the first call has alias desk-7 and error code 0, and the
        // second keeps the alias but has error code 6002.
        new MyJPushMessageReceiver().onAliasOperatorResult(app, message);
        message.setErrorCode(6002);
        new MyJPushMessageReceiver().onAliasOperatorResult(app, message);

        // The entries come back in the order they were logged, so index 0 is the first call and
        // index 1 the second.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPush");
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("desk-7"));
        assertTrue(logs.get(1).msg, logs.get(1).msg.contains("6002"));
    }
}
