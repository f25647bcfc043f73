package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos2d-x engine's activity: no GL renderer here, so a plain view stands for the game surface.
 */
public class Cocos2dxActivity extends Activity {

    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext;

    protected FrameLayout mFrameLayout;
    private View mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        // Cocos2d-x puts a Cocos2dxGLSurfaceView with its renderer here; this plain View draws
        // nothing.
        mGLSurfaceView = new View(this);
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
    }

    public void surFaceViewOnResume() {
        mGLSurfaceView.setVisibility(View.VISIBLE);
        Log.d(TAG, "surFaceViewOnResume: game surface resumed");
    }
}
