package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x helper: there is no GL thread here, so a task for it runs at once.
 */
public class Cocos2dxHelper {

    /**
     * Cocos2d-x itself queues the task on the GL thread, so there the call returns before the task
     * runs.
     */
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
