package com.pelrotix.reception;

import android.app.Application;

import com.pelrotix.reception.network.ApiClient;

/**
 * Sets up the API client once per process, before any screen or receiver makes a request.
 */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, service or receiver of the process is
        // created.
        ApiClient.Companion.getInstance().init(this);
    }
}
