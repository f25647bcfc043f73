/*
 * Keeps a static list of the activities that are currently resumed, and tells the Cocos2d-x game
 * activity to resume its surface view when a login screen, a pay screen or the game activity
 * itself comes to the front. The lifecycle callbacks are registered once in onCreate, after the
 * EUApplication setup has run. An activity is added on resume and removed on pause and again on
 * stop, so the list size counts the activities that are between resume and pause.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.eu.sdk.EUApplication;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The type App application.
 */
public class BgApplication extends EUApplication {
    /**
     * Shared by all the callbacks. ArrayList.remove on an element that is not in the list leaves
     * it unchanged, so the second removal on stop has no effect.
     */
    private static ArrayList<Activity> globalActivitys = new ArrayList<>();
    /**
     * Reset to false whenever the resumed list becomes empty on pause.
     */
    private static Boolean doneFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                globalActivitys.add(activity);
                Log.e("xhd", "[AppApplication.java] -- onActivityResumed -- activity:" + activity);
                String actName = activity.getClass().getSimpleName();
                Log.e("xhd", actName);
                // Matching is by simple class name, so a class named LoginActivity or PayActivity
                // in any package triggers the resume. appPtr may still be null before the game
                // activity exists, which is why it is checked.
                if (actName.equals("LoginActivity") || actName.equals("PayActivity")) {
                    Log.e("xhd", "AppActivity surFaceViewOnResume");
                    Cocos2dxActivity gameActivity = AppActivity.appPtr;
                    if (gameActivity != null) {
                        gameActivity.surFaceViewOnResume();
                    }
                } else if (activity.getClass().getSimpleName().equals("AppActivity")) {
                    // The game activity resumes its own surface view only when it is the only
                    // resumed activity. For example, the list has size 1 right after it was added.
                    // If a login screen is still listed, the size is 2 and nothing happens.
                    if (AppActivity.appPtr != null && globalActivitys.size() == 1) {
                        AppActivity.appPtr.surFaceViewOnResume();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                globalActivitys.remove(activity);
                // The list becomes empty when the last resumed activity pauses, for example when
                // the app goes to the background.
                if(BgApplication.globalActivitys.size()==0){
                    BgApplication.doneFlag = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.e("xhd", "[AppApplication.java] -- onActivityStopped -- activity:" + activity);
                globalActivitys.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e("xhd", "[AppApplication.java] -- onActivityDestroyed -- activity:" + activity);
            }
        });
    }

}
