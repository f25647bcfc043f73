package com.eu.sdk.platform;

/**
 * Stand-in for the EU SDK's exit callback.
 */
public interface EUExitListener {

    void onGameExit();
}
