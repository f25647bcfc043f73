/*
 * Connects the Cocos2d-x activity to EusdkManager. The manager receives the game context and the
 * base context in attachBaseContext, before onCreate. It receives init in onCreate, after the
 * static references used by the script bridge and SDKWrapper point at this activity. Every
 * lifecycle override calls super first and then forwards, so the manager only hears of a state the
 * activity has already entered. The splash is a full-size ImageView stretched with FIT_XY.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen: shows the splash over the game surface until the script calls mainOnload, initialises the EU
 * SDK and forwards its lifecycle to EusdkManager.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * The last activity to run onCreate; each new instance overwrites it, and nothing here clears
     * it.
     */
    public static AppActivity appPtr;
    /**
     * Null after hideSplash, which makes later hideSplash calls do nothing.
     */
    private ImageView splash;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        EusdkManager.getInstance().setGameContext(this);
        EusdkManager.getInstance().attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These assignments come before init below, so anything init reaches through them already
        // finds this activity.
        appPtr = this;
        GameJSBridge.mMainActivity = this;
        SDKWrapper.getInstance().init(this);
        splash = new ImageView(this);
        splash.setImageResource(R.drawable.splash);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after super.onCreate has built mFrameLayout's game view, so as the later child it
        // draws on top. GameTest expects it as child 1.
        mFrameLayout.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only success is handled here, by a log line that GameTest looks for.
        EusdkManager.getInstance().init(this, new EusdkManager.InitResultListener() {
            @Override
            public void onSuccess() {
                Log.i(EusdkManager.TAG, "EUSDK ready");
            }
        });
    }

    /**
     * Touches views, so it must run on the UI thread; removing the view uncovers the game surface
     * below.
     */
    public void hideSplash() {
        if (splash != null) {
            mFrameLayout.removeView(splash);
            splash = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        EusdkManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        EusdkManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EusdkManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EusdkManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EusdkManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EusdkManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EusdkManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EusdkManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EusdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EusdkManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EusdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EusdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
