/*
 * A pass-through launch activity. On create it logs a timestamp, starts AppActivity and finishes
 * itself, so it stays only for a moment. Each lifecycle override calls the Activity super method
 * and then forwards the same event to the shared EusdkManager instance, which passes it on to
 * EUSDK.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class HealthAdviceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged under EusdkManager.TAG so the launch time in milliseconds appears with the SDK
        // logs.
        String info = "白屏启动时间戳:" + String.valueOf(System.currentTimeMillis());
        Log.i(EusdkManager.TAG, info);
        // Finishing straight after starting the game removes this activity from the back stack, so
        // Back from the game does not return here.
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        String info = "onWindowFocusChanged";
        Log.i("HealthAdviceActivity", info);

        // In every override the super call runs before the event is forwarded. onPause logs after
        // super, while the others log first.
        super.onWindowFocusChanged(hasFocus);
        EusdkManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    protected void onSaveInstanceState(Bundle outState) {

        String info = "onSaveInstanceState";
        Log.i("HealthAdviceActivity", info);

        super.onSaveInstanceState(outState);
        // Reaches the protected EusdkManager method because both classes are in the same package.
        EusdkManager.getInstance().onSaveInstanceState(outState);
    }

    public void onStart() {
        String info = "onStart";
        Log.i("HealthAdviceActivity", info);

        super.onStart();
        // getInstance creates the manager if needed. These forwards go straight to EUSDK and do
        // not read the stored game context.
        EusdkManager.getInstance().onStart();
    }

    public void onRestart() {
        String info = "onRestart";
        Log.i("HealthAdviceActivity", info);

        super.onRestart();
        // Called when the activity is started again after being stopped. It is forwarded like the
        // other events.
        EusdkManager.getInstance().onRestart();
    }

    public void onResume() {
        String info = "onResume";
        Log.i("HealthAdviceActivity", info);

        super.onResume();
        EusdkManager.getInstance().onResume();
    }

    public void onPause() {
        super.onPause();
        String info = "onPause";
        Log.i("HealthAdviceActivity", info);

        EusdkManager.getInstance().onPause();
    }

    public void onStop() {

        String info = "onStop";
        Log.i("HealthAdviceActivity", info);

        super.onStop();
        EusdkManager.getInstance().onStop();
    }

    public void onDestroy() {
        String info = "onDestroy";

        Log.i("HealthAdviceActivity", info);

        super.onDestroy();
        // Forwarded after super.onDestroy, even though this activity finishes itself right away in
        // onCreate.
        EusdkManager.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        String info = "onNewIntent";
        Log.i("HealthAdviceActivity", info);

        super.onNewIntent(intent);
        EusdkManager.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        String info = "onConfigurationChanged";
        Log.i("HealthAdviceActivity", info);

        super.onConfigurationChanged(newConfig);
        // Called only if the manifest lets this activity handle configuration changes itself. It
        // is forwarded like the other events.
        EusdkManager.getInstance().onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String info = "onActivityResult";
        Log.i("HealthAdviceActivity", info);

        super.onActivityResult(requestCode, resultCode, data);
        EusdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String info = "onRequestPermissionsResult";
        Log.i("HealthAdviceActivity", info);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission results on to EUSDK through the wrapper. The grant arrays are not
        // inspected here.
        EusdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
