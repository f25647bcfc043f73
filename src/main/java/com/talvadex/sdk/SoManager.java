/*
 * Keeps a private copy of the plugin APK identical to the one bundled in the assets, and gives
 * access to that copy. init must run before getLocalApk, which returns null until then.
 * getSDKVersion builds the path itself, so it reads whatever file is there whether or not init
 * ran. The instance is created lazily on the first getInstance call.
 */
package com.talvadex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Keeps the plugin file: the copy bundled in the assets goes to the app's private files, where the plugin is
 * loaded from.
 */
public class SoManager {

    private static final String TAG = "SoManager";
    private static final String PLUGIN_FILE = "gclogic.apk";
    private static SoManager instance;

    private File apk;

    public static SoManager getInstance() {
        if (instance == null) {
            instance = new SoManager();
        }
        return instance;
    }

    /**
     * Copies the bundled plugin file when the private copy is missing or differs from it.
     */
    public void init(Context context) {
        apk = new File(context.getFilesDir(), PLUGIN_FILE);
        try {
            byte[] bundled = read(context.getAssets().open(PLUGIN_FILE));
            // The whole contents are compared, so any change to the asset replaces the copy. If
            // the private path is a directory, opening it throws and the catch below skips the
            // copy; GcLibraryTest relies on this.
            if (!apk.exists() || !Arrays.equals(bundled, read(new FileInputStream(apk)))) {
                FileOutputStream out = new FileOutputStream(apk);
                try {
                    out.write(bundled);
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            // Failures are only logged: init returns normally and the private file keeps whatever
            // it held.
            Log.e(TAG, "plugin file not copied", e);
        }
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and closes the stream in finally, even when a
     * read throws.
     */
    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    public File getLocalApk() {
        return apk;
    }

    /**
     * The plugin's version name, read from the private plugin file; null when there is none.
     */
    public String getSDKVersion(Context context) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(new File(context.getFilesDir(), PLUGIN_FILE).getAbsolutePath(), 0);
        return info == null ? null : info.versionName;
    }
}
