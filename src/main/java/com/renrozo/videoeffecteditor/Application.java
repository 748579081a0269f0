/*
 * Application subclass that, when the process starts, keeps the application context and itself in
 * static fields and initializes InternetAvailabilityChecker with itself.
 */
package com.renrozo.videoeffecteditor;

import android.content.Context;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

public class Application extends android.app.Application {
    private static Application mInstance;
    private static Context context;
    public static Context getContext() {
        return context;
    }

    public static synchronized Application getInstance() {
        return mInstance;
    }

    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        InternetAvailabilityChecker.init(this);


        mInstance = this;

    }

    public static Application getApp() {
        // If onCreate has not yet stored the running instance, a new one is constructed and kept
        // instead.
        if (mInstance == null) {
            mInstance = new Application();
        }
        return mInstance;
    }

}
