package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x bridge into the game's JavaScript: no script engine here, so the script is logged.
 */
public class Cocos2dxJavascriptJavaBridge {

    /**
     * Cocos2d-x declares this natively, returning an int.
     */
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
