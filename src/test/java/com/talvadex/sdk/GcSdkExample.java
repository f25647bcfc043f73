/*
 * Walks one full caller session under Robolectric for a person to read, asserting nothing. It
 * prints the log lines the application wrote before the test body, then streams all later log
 * output and prints each callback. Calls follow a screen's life: init first, then create, start
 * and resume, the game calls, and pause through destroy before exit. The closing idle runs
 * anything the calls posted to the main looper, so its output appears before the test ends.
 */
package com.talvadex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the GC library: does the part of its caller, a channel adapter of the host app. The app runs with
 * GCProxyApplication; an activity initialises GCManager and makes each call, printing what comes back.
 * Run as: mvn -q test -Dtest=GcSdkExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GCProxyApplication.class)
public class GcSdkExample {

    @Test
    public void run() {
        // what GCProxyApplication did before the first call, then the log as it comes
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // Set only after replaying the stored lines, so none of them is printed twice.
        ShadowLog.stream = System.out;
        System.out.println("GcSdkExample: Bugly app id " + CrashReport.getAppID() + ", version " + CrashReport.getAppVer());
        // the device's battery state, which the plugin's tracking samples
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GCManager gc = GCManager.getInstance();
        // init comes before every other call, since GcLibraryTest shows that calls made before
        // init are dropped.
        gc.init(activity, new GCInitListener() {
            @Override
            public void onInitSuccess() {
                System.out.println("GcSdkExample: onInitSuccess, config " + GCManager.getInstance().getGCConfig());
            }

            @Override
            public void onInitFail() {
                System.out.println("GcSdkExample: onInitFail");
            }
        });
        gc.onCreate(activity);
        gc.onStart(activity);
        gc.onResume(activity);
        gc.onWindowFocusChanged(activity, true);
        gc.login(activity);
        gc.synRoleInfo("Hero", "S1", "blue", "12", "r1", "1");
        // The plugin's answer arrives through this listener; GcLibraryTest shows it as onFail with
        // the order text.
        gc.recharge(activity, 600, "60 gems", "order-1", "http://localhost/notify", "ext", "r1", "Hero", "S1", "1", new GameCatSDKListener() {
            @Override
            public void onSuccess(String result) {
                System.out.println("GcSdkExample: recharge onSuccess " + result);
            }

            @Override
            public void onFail(String result) {
                System.out.println("GcSdkExample: recharge onFail " + result);
            }
        });
        gc.onActivityResult(1, Activity.RESULT_OK, null);
        gc.onConfigurationChanged(new Configuration());
        gc.updateGame(activity);
        // Hands back the config that init produced, so setConfig gets an unchanged value.
        gc.setConfig(gc.getGCConfig());
        gc.logout();
        gc.onPause(activity);
        gc.onStop(activity);
        gc.onRestart(activity);
        gc.onDestroy(activity);
        gc.exit(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
