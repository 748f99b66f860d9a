/*
 * Stand-in for the JPush Android SDK, which no registry here serves: a plain Service that starts
 * and binds to nothing. The SDK's connection to its servers is not rebuilt.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
