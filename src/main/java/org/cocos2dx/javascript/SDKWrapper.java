/*
 * Lazily created singleton with one Context slot. getContext returns null until init, which
 * AppActivity.onCreate calls with itself; each init replaces the previous value.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the game context for the script bridge; AppActivity sets it on create.
 */
public class SDKWrapper {

    private static SDKWrapper mInstance;
    private Context mainActive;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        this.mainActive = context;
    }

    public Context getContext() {
        return mainActive;
    }
}
