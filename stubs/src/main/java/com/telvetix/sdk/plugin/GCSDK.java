package com.telvetix.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.talvadex.sdk.GCConfig;
import com.talvadex.sdk.GCManager;
import com.talvadex.sdk.GameCatSDKListener;
import com.talvadex.sdk.PayParams;
import com.talvadex.sdk.RoleParams;

/**
 * Stand-in for the GC plugin, the maker's login/pay logic loaded at run time: each entry point GCManager looks up
 * logs what it got. There is no payment service, so a recharge is answered unpaid unless a test's own call set it
 * to pay.
 */
public class GCSDK {

    private static final String TAG = "GCSDK";
    private static boolean paysForTest;

    private static void log(String message) {
        Log.i(TAG, message);
    }

    public static void init(Activity activity, GCConfig config) {
        log("init: " + config);
        String trackingKey = config.getTrackingioAppkey();
        if (trackingKey != null && !trackingKey.isEmpty()) {
            com.reyun.tracking.a.a_2.a(activity);
        }
        GCManager.getInstance().getInitListener().onInitSuccess();
    }

    public static void recycle(Activity activity) {
        log("recycle: " + activity);
    }

    public static void onCreate(Activity activity) {
        log("onCreate: " + activity);
    }

    public static void onStart(Activity activity) {
        log("onStart: " + activity);
    }

    public static void onResume(Activity activity) {
        log("onResume: " + activity);
    }

    public static void onPause(Activity activity) {
        log("onPause: " + activity);
    }

    public static void onStop(Activity activity) {
        log("onStop: " + activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart: " + activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy: " + activity);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged: " + hasFocus);
    }

    public static void onConfigurationChanged(Configuration configuration) {
        log("onConfigurationChanged: " + configuration.orientation);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult: " + requestCode + " " + resultCode);
    }

    public static void login(Activity activity) {
        log("login: " + activity);
    }

    public static void recharge(Activity activity, PayParams params, GameCatSDKListener listener) {
        String order = params.getCodeNo() + " " + params.getAmount() + " " + params.getDescription() + " " + params.getNotifyUrl()
                + " " + params.getExtend() + " " + params.getRoleId() + " " + params.getRoleName() + " "
                + params.getRoleServerName() + " " + params.getRoleServerId();
        log("recharge: " + order);
        if (paysForTest) {
            listener.onSuccess("paid: " + order);
        } else {
            listener.onFail("not paid: " + order);
        }
    }

    /** For tests only: answer recharges as paid. */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    public static void exit(Activity activity) {
        log("exit: " + activity);
    }

    public static void logout() {
        log("logout");
    }

    public static void updateGame(Activity activity) {
        log("updateGame: " + activity);
    }

    public static void setConfig(GCConfig config) {
        log("setConfig: " + config);
    }

    public static void synRoleInfo(RoleParams role) {
        log("synRoleInfo: " + role.getRoleName() + " " + role.getRoleServer() + " " + role.getRoleCamp() + " "
                + role.getRoleGrade() + " " + role.getRoleId() + " " + role.getRoleServerId());
    }

    public static void onProxyAttachBaseContext(Context base) {
        log("onProxyAttachBaseContext");
    }

    public static void onProxyCreate() {
        log("onProxyCreate");
    }

    public static void onProxyConfigurationChanged(Configuration newConfig) {
        log("onProxyConfigurationChanged: " + newConfig.orientation);
    }

    public static void onProxyTerminate() {
        log("onProxyTerminate");
    }
}
