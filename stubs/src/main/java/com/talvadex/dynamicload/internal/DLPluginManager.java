package com.talvadex.dynamicload.internal;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the dynamic-load framework: registers a plugin file under the package name it declares. A JVM cannot
 * load dex code, so the plugin's classes (stubs/) come from the app's own class loader.
 */
public class DLPluginManager {

    private static DLPluginManager instance;
    private final Map<String, DLPluginPackage> packages = new HashMap<>();

    public static DLPluginManager getInstance() {
        if (instance == null) {
            instance = new DLPluginManager();
        }
        return instance;
    }

    public void loadApk(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (info != null) {
            packages.put(info.packageName, new DLPluginPackage(context.getClassLoader()));
        }
    }

    public DLPluginPackage getPackage(String packageName) {
        return packages.get(packageName);
    }
}
