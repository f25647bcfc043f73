/*
 * Returns a random UUID kept under device_id in private preferences, so every call and restart
 * gives the same id until the app data is cleared.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One id for this install, made on the first call and kept in the app's SharedPreferences.
 */
public class DeviceIdUtil {

    private static final String PREFS = "device";
    private static final String KEY = "device_id";

    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply saves in the background, but the in-memory preferences already hold the id, so
            // an immediate second call returns it.
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
