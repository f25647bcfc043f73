package com.talvadex.dynamicload.internal;

/**
 * Stand-in for the dynamic-load framework's loaded plugin: the class loader of its classes.
 */
public class DLPluginPackage {

    public final ClassLoader classLoader;

    DLPluginPackage(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
}
