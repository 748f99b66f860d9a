/*
 * Writes one info line to Android's log under the JPush tag for each finished JPush operation,
 * naming the alias, tags, tag-check result or mobile number it set. All four handlers share log,
 * so each outcome is reported the same way.
 */
package com.pelrotix.reception.service

import android.content.Context
import cn.jpush.android.api.JPushMessage
import core.common.utils.Logger

/**
 * Logs the outcome of each JPush alias, tag, check-tag and mobile-number operation.
 */
class PushResultHandler private constructor() {

    fun handleAlias(context: Context, message: JPushMessage) =
        log(message, "alias set: " + message.alias)

    fun handleTag(context: Context, message: JPushMessage) =
        log(message, "tags set: " + message.tags)

    fun handleCheckTag(context: Context, message: JPushMessage) =
        log(message, "tag " + message.checkTag + " bound: " + message.tagCheckStateResult)

    fun handleMobileNumber(context: Context, message: JPushMessage) =
        log(message, "mobile number set: " + message.mobileNumber)

    private fun log(message: JPushMessage, success: String) {
        // Error code 0 is success; otherwise the line names the operation's sequence number and
        // error code instead.
        if (message.errorCode == 0) {
            Logger.info(TAG, "[PushResultHandler] $success")
        } else {
            Logger.info(TAG, "[PushResultHandler] operation ${message.sequence} failed, errorCode=${message.errorCode}")
        }
    }

    companion object {
        private const val TAG = "JPush"
        val instance: PushResultHandler by lazy { PushResultHandler() }
    }
}
