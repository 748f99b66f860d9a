/*
 * Turns a Retrofit response carrying a Resp body into a ResultCallback call, using the server's
 * own code field rather than the HTTP status. Code 200 passes the result on. Code 401 opens
 * LoginActivity with a logout flag. Any other code reports an error and shows it as a toast. A
 * non-2xx HTTP status and a transport failure are both reported as 404 with a fixed network
 * message.
 */
package com.pelrotix.reception.network;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import common.base.util.ActivityUtil;

import com.pelrotix.reception.activity.LoginActivity;
import com.pelrotix.reception.callback.ResultCallback;
import com.pelrotix.reception.model.Resp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiCallback implements Callback {

    final ResultCallback callback;
    final Context context;

    ApiCallback(ResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            Resp result = (Resp) response.body();
            // A 2xx response with no body throws rather than reaching the callback.
            if (result == null) throw new NullPointerException();

            int errCode = result.getCode();

            switch (errCode) {
                case 200:
                    callback.onSuccess(result.getResult());
                    break;
                // The callback gets neither onSuccess nor onError here, so a caller waiting on it
                // is never notified.
                case 401:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("logout", true);
                    ActivityUtil.start(context, LoginActivity.class, bundle);
                    break;
                case 500:
                    // A non-200 code without a message is reported with a general one.
                    if (result.getMsg() == null) result.setMsg("请求失败");
                    callback.onError(result.getCode(), result.getMsg());
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    if (result.getMsg() == null) result.setMsg("请求失败");
                    callback.onError(result.getCode(), result.getMsg());
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            Toast.makeText(context, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
            // Every non-2xx status is folded into 404; for example, an HTTP 500 arrives as
            // onError(404, ...).
            callback.onError(404, "网络异常，请检查网络设置");
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        throwable.printStackTrace();
        Toast.makeText(context, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
        callback.onError(404, "网络异常，请检查网络设置");
    }
}
