/*
 * Handles the JPush broadcasts the app receives and reacts according to the intent action. It logs
 * registration ids, custom messages, rich push callbacks and connection changes. For notifications
 * it reads a JSON extra whose "code" field decides the action. When a notification arrives, "101"
 * and "201" each play their own raw sound and "401" opens the login screen. When a notification is
 * opened, "001" starts MainActivity on the payload's url. Any other action is only logged.
 */
package com.pelrotix.reception.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import core.common.utils.Strings;
import core.common.utils.Logger;

import com.pelrotix.reception.R;
import com.pelrotix.reception.activity.LoginActivity;
import com.pelrotix.reception.activity.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by every log call in onReceive.
     */
    private static String tag = "JPush";

    static {
        // Creates one Companion instance when the class loads and keeps no reference to it.
        new MyReceiver.Companion(null);
    }

    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            String registrationId = extras.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.info(tag, "[MyReceiver] 接收Registration Id : " + registrationId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            Logger.info(tag, "[MyReceiver] 接收到推送下来的自定义消息: " + extras.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            Logger.info(tag, "[MyReceiver] 接收到推送下来的通知");
            String extra = extras.getString("cn.jpush.android.EXTRA");
            // An absent or empty extra ends handling, so the notification only produces the log
            // line above.
            if (Strings.isNullOrEmpty(extra)) {
                return;
            }

            try {
                // getString throws JSONException when "code" is missing or the extra is not a JSON
                // object. The catch below prints it, and handling ends with no sound and no new
                // screen.
                String code = (new JSONObject(extra)).getString("code");
                if (code != null) {
                    switch (code) {
                        case "101":
                            // play the sound for this notification type
                            try {
                                MediaPlayer player = MediaPlayer.create(context, R.raw.notice_101);
                                // The completion listener releases the player once the sound ends,
                                // since nothing else keeps a reference to it.
                                player.setOnCompletionListener(MediaPlayer::release);
                                player.start();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case "201":
                            try {
                                MediaPlayer player = MediaPlayer.create(context, R.raw.notice_201);
                                player.setOnCompletionListener(MediaPlayer::release);
                                player.start();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case "401":
                            // server forced logout: back to the login screen
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            loginIntent.putExtra("logout", true);
                            // The same flags are used when opening MainActivity below.
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // This case has no return, so after starting the activity control
                            // falls through to default, whose break ends the switch.
                            context.startActivity(loginIntent);
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            // An opened notification also needs the JSON extra; without one, nothing is started.
            String extra = extras.getString("cn.jpush.android.EXTRA");
            if (Strings.isNullOrEmpty(extra)) {
                return;
            }

            try {
                JSONObject payload = new JSONObject(extra);
                String code = payload.getString("code");
                if (code != null) {
                    switch (code) {
                        case "001":
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            // payload.get throws JSONException when "url" is absent, so a "001"
                            // payload without a url starts nothing and ends in the catch below.
                            mainIntent.putExtra("url", payload.get("url").toString());
                            mainIntent.putExtra("source", "reception");
                            mainIntent.putExtra("title", "通知");
                            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not
                            // an Activity. CLEAR_TOP brings an existing MainActivity forward and
                            // drops the activities above it.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(mainIntent);
                            return;
                        // "101" and "201" need no action when opened
                        case "101":
                        case "201":
                        default:
                            return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            return;
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(action)) {
            Logger.info(tag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extras.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
            // The connection flag reads false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.debug(tag, "[MyReceiver]" + action + " connected state change to " + connected);
        } else {
            // Any action not matched above is only logged.
            Logger.info(tag, "[MyReceiver] Unhandled intent - " + action);
        }

    }

    /**
     * Holds no fields or methods. Its public constructor, which takes a DefaultConstructorMarker,
     * just delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
