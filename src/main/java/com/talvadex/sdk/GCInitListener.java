/*
 * Two no-argument outcomes; the tests expect each init call to report exactly one of them.
 */
package com.talvadex.sdk;

/**
 * The caller's callback for GCManager.init.
 */
public interface GCInitListener {

    void onInitSuccess();

    void onInitFail();
}
