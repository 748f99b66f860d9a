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

/**
 * Handles JPush broadcast intents, branching on the action string. Only notification-received and
 * notification-opened actually do anything; the other actions are only logged.
 */
public final class MyReceiver extends BroadcastReceiver {
    private static String tag = "JPush";

    static {
        new MyReceiver.Companion((DefaultConstructorMarker) null);
    }

    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        // The extras bundle is used without a null check in every branch below.
        if (Intrinsics.areEqual("cn.jpush.android.intent.REGISTRATION", intent.getAction())) {
            String registrationId = extras.getString("cn.jpush.android.REGISTRATION_ID");
            String logTag = tag;
            String logMessage = "[MyReceiver] 接收Registration Id : " + registrationId;
            Logger.info(logTag, logMessage);
        } else if (Intrinsics.areEqual("cn.jpush.android.intent.MESSAGE_RECEIVED", action)) {
            String logTag = tag;
            String logMessage = "[MyReceiver] 接收到推送下来的自定义消息: " + extras.getString("cn.jpush.android.MESSAGE");
            Logger.info(logTag, logMessage);
        } else if (Intrinsics.areEqual("cn.jpush.android.intent.NOTIFICATION_RECEIVED", action)) {
            Logger.info(tag, "[MyReceiver] 接收到推送下来的通知");
            String extra = extras.getString("cn.jpush.android.EXTRA");
            // A missing or empty extra payload is ignored without logging.
            if (Strings.isNullOrEmpty(extra)) {
                return;
            }

            try {
                // getString throws JSONException when "code" is absent; that exception is caught
                // below and only printed.
                String code = (new JSONObject(extra)).getString("code");
                if (code != null) {
                    // Switching on hashCode needs the equals check inside each case, because two
                    // different strings can share a hash.
                    switch(code.hashCode()) {
                        case 48626:
                            if (!code.equals("101")) {
                                return;
                            }

                            // play the sound for this notification type
                            try {
                                // Codes "101" and "201" each start a different raw sound resource.
                                // A failure to play is printed and otherwise ignored.
                                MediaPlayer player = MediaPlayer.create(context, R.raw.notice_101);
                                player.setOnCompletionListener(MediaPlayer::release);
                                player.start();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case 49587:
                            if (!code.equals("201")) {
                                return;
                            }

                            try {
                                MediaPlayer player = MediaPlayer.create(context, R.raw.notice_201);
                                player.setOnCompletionListener(MediaPlayer::release);
                                player.start();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case 51509:
                            if (code.equals("401")) {
                                // server forced logout: back to the login screen
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.putExtra("logout", true);
                                // The same flags are used when opening MainActivity below.
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(loginIntent);
                            }
                        // After the "401" case control falls into default, which only breaks, so
                        // no further work is done.
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (Intrinsics.areEqual("cn.jpush.android.intent.NOTIFICATION_OPENED", action)) {
            // As on receipt, a notification opened without an extra payload is ignored.
            String extra = extras.getString("cn.jpush.android.EXTRA");
            if (Strings.isNullOrEmpty(extra)) {
                return;
            }

            try {
                JSONObject payload = new JSONObject(extra);
                String code = payload.getString("code");
                if (code != null) {
                    switch(code.hashCode()) {
                        case 47665:
                            // Only code "001" opens MainActivity; it passes the payload's url, a
                            // fixed source and a fixed title.
                            if (code.equals("001")) {
                                Intent mainIntent = new Intent(context, MainActivity.class);
                                // get throws JSONException when "url" is absent, so no activity is
                                // started in that case.
                                mainIntent.putExtra("url", payload.get("url").toString());
                                mainIntent.putExtra("source", "reception");
                                mainIntent.putExtra("title", "通知");
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(mainIntent);
                                return;
                            }

                            return;
                        // "101" and "201" need no action when opened
                        case 48626:
                        case 49587:
                        default:
                            return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            return;
        } else if (Intrinsics.areEqual("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK", intent.getAction())) {
            String logTag = tag;
            String logMessage = "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extras.getString("cn.jpush.android.EXTRA");
            Logger.info(logTag, logMessage);
        } else if (Intrinsics.areEqual("cn.jpush.android.intent.CONNECTION", intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            String logTag = tag;
            String logMessage = "[MyReceiver]" + action + " connected state change to " + connected;
            Logger.debug(logTag, logMessage);
        } else {
            String logTag = tag;
            String unhandledAction = intent.getAction();
            String logMessage = "[MyReceiver] Unhandled intent - " + unhandledAction;
            Logger.info(logTag, logMessage);
        }

    }

    /**
     * Private no-arg constructor; it is reached through the marker constructor, which the static
     * initializer calls once.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
