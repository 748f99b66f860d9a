/*
 * Receives JPush's results for alias, tag check, tag and mobile number operations. Each override
 * passes the same context and message to PushResultHandler's instance first and to the superclass
 * handler second.
 */
package com.pelrotix.reception.service;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public final class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        PushResultHandler.Companion.getInstance().handleAlias(context, message);
        // super runs after the handler, so an exception thrown by the handler skips the default
        // handling.
        super.onAliasOperatorResult(context, message);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        PushResultHandler.Companion.getInstance().handleCheckTag(context, message);
        super.onCheckTagOperatorResult(context, message);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        PushResultHandler.Companion.getInstance().handleMobileNumber(context, message);
        super.onMobileNumberOperatorResult(context, message);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        PushResultHandler.Companion.getInstance().handleTag(context, message);
        super.onTagOperatorResult(context, message);
    }
}
