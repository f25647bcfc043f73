/*
 * Hooks the plugin's start-up into the application's own lifecycle, which runs before any
 * activity. attachBaseContext loads the plugin and, if its package is registered, creates the
 * plugin's SDK instance and passes the base context on. Each later callback calls super first and
 * then the matching GCManager proxy method.
 */
package com.talvadex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.talvadex.dynamicload.internal.DLPluginManager;

/**
 * The application for games that use the GC library: loads the plugin before anything else, starts Bugly and
 * forwards the application's callbacks to the plugin.
 */
public class GCProxyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GCManager.getInstance().loadPluginOnly(this);
        // Loading can fail without throwing, so the package lookup decides what happens next. A
        // ClassNotFoundException while creating the instance is only logged, and start-up
        // continues.
        if (DLPluginManager.getInstance().getPackage("app.telvetix.sdk.gclogiclibrary") != null) {
            try {
                GCManager.getInstance().initGcsdkInstance();
                GCManager.getInstance().onProxyAttachBaseContext(base);
            } catch (ClassNotFoundException e) {
                Log.e("GCProxyApplication", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GCManager.getInstance().initBugly(this);
        GCManager.getInstance().onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GCManager.getInstance().onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        GCManager.getInstance().onProxyTerminate();
    }
}
