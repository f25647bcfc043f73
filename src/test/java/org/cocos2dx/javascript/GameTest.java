/*
 * Runs the game end to end through GameHost. Each test gets a new host and launch, so the launcher
 * hands over to AppActivity before the test body; the test then performs script calls, clicks and
 * back presses as steps. Results are read from Robolectric shadows, from what a step returns, and
 * from the log, where the last Cocos2dxJavascriptJavaBridge line is the latest text sent to the
 * script. After each test, the EU platform is logged out and the front screen paused.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eu.sdk.platform.EUPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game, driven through GameHost as the script and the player drive it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * JUnit makes a new GameTest instance per test, so each test has its own host and back stack.
     */
    private final GameHost host = new GameHost();
    private Application app;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        host.launch();
    }

    @After
    public void leave() {
        // Keeps a session from this test carrying into the next, where a first login would then
        // count as a second one; secondSignInSwitchesAccount shows a second login is reported as a
        // switch of account.
        EUPlatform.getInstance().logout();
        host.screens.peek().pause();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastScript() {
        List<String> scripts = logs("Cocos2dxJavascriptJavaBridge");
        // Throws if nothing has been sent to the script yet; tests call it only after a step that
        // sends.
        return scripts.get(scripts.size() - 1);
    }

    private boolean splashShown() {
        // Child 0 of the content view is expected to be the layout AppActivity adds the splash to;
        // while the splash is shown, it is that layout's second child.
        ViewGroup game = (ViewGroup) ((ViewGroup) host.front().findViewById(android.R.id.content)).getChildAt(0);
        return game.getChildCount() == 2 && game.getChildAt(1) instanceof ImageView && game.getChildAt(1).isShown();
    }

    @Test
    public void launchOpensTheGameWithSplashAndSdk() {
        assertTrue(host.front() instanceof AppActivity);
        assertTrue(logs(EusdkManager.TAG).get(0).startsWith("白屏启动时间戳:"));
        assertTrue(splashShown());
        assertTrue(EusdkManager.SdkIsInit());
        assertTrue(logs(EusdkManager.TAG).contains("EUSDK ready"));
    }

    @Test
    public void mainOnloadHidesTheSplash() throws Exception {
        host.step("GameJSBridge.mainOnload");
        assertFalse(splashShown());
    }

    @Test
    public void surfaceResumesForSdkScreensAndWhenTheGameIsAloneInFront() throws Exception {
        ShadowLog.clear();
        host.step("EusdkManager.login");
        // One Cocos2dxActivity line is expected once login has opened the SDK screen, and a second
        // once back returns to the game.
        assertEquals(1, logs("Cocos2dxActivity").size());
        host.step("back");
        assertEquals(2, logs("Cocos2dxActivity").size());

        // While another activity is resumed, pausing and resuming the game adds no line; the other
        // activity is paused afterwards.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        host.screens.peek().pause().resume();
        assertEquals(2, logs("Cocos2dxActivity").size());
        other.pause();
    }

    @Test
    public void setOrientationTurnsTheScreen() throws Exception {
        // Per these assertions, 1 asks for portrait and 0 for landscape.
        host.step("GameJSBridge.setOrientation 1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.front().getRequestedOrientation());
        host.step("GameJSBridge.setOrientation 0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.front().getRequestedOrientation());
    }

    @Test
    public void setShakeVibrates() throws Exception {
        // Only the first number is checked, as a vibration length of 200 ms.
        host.step("GameJSBridge.setShake 200 100");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void deviceIdStaysTheSame() throws Exception {
        // step returns the method's value; a second call must give the same non-empty id.
        Object id = host.step("GameJSBridge.getDeviceId");
        assertFalse(id.toString().isEmpty());
        assertEquals(id, host.step("GameJSBridge.getDeviceId"));
    }

    @Test
    public void callShearPlatePutsTheTextOnTheClipboard() throws Exception {
        host.step("GameJSBridge.callShearPlate P-1234");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("P-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void checkStoragePermissionsRequestsBoth() throws Exception {
        host.step("GameJSBridge.checkStoragePermissions");
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(host.front()).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void saveImgToAlbumScansTheFileWhenPermitted() throws Exception {
        // Without the permission, the call returns false and requests it. Once
        // READ_EXTERNAL_STORAGE alone is granted, it returns true and broadcasts a media-scan
        // intent for the path.
        assertEquals(false, host.step("GameJSBridge.saveImgToAlbum /sdcard/shot.png shot"));
        assertTrue(shadowOf(host.front()).getLastRequestedPermission() != null);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(true, host.step("GameJSBridge.saveImgToAlbum /sdcard/shot.png shot"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("/sdcard/shot.png", scan.getData().getPath());
    }

    @Test
    public void getClientIpGivesTheWifiAddressOrLoopback() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives the loopback text 127.0.0.1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("127.0.0.1", host.step("GameJSBridge.getClientIp"));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 5}));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("127.0.0.5", host.step("GameJSBridge.getClientIp"));
    }

    @Test
    public void loginSendsTheTokenToTheScript() throws Exception {
        host.step("EusdkManager.login");
        // 登录 is the button text on the SDK's login screen; the login result reaches the script as
        // JSON in EVENT_EUSDK_LOGIN.
        host.step("click 登录");
        assertTrue(host.front() instanceof AppActivity);
        String script = lastScript();
        assertTrue(script, script.startsWith("cc.systemEvent.emit('EVENT_EUSDK_LOGIN','{"));
        assertTrue(script, script.contains("\"sdkUsername\":\"解忧sdk\"") && script.contains("\"suc\":true"));
    }

    @Test
    public void loginCancelledSendsAnEmptyToken() throws Exception {
        host.step("EusdkManager.login");
        // Pressing back on the login screen cancels, but the script still gets an event, with
        // userID 0 and suc false.
        host.step("back");
        assertTrue(host.front() instanceof AppActivity);
        assertTrue(lastScript(), lastScript().contains("\"userID\":0") && lastScript().contains("\"suc\":false"));
    }

    @Test
    public void secondSignInSwitchesAccount() throws Exception {
        host.step("EusdkManager.login");
        host.step("click 登录");
        // A second login while signed in is reported as Event_SdkSwitchAccount instead of a login
        // event.
        host.step("EusdkManager.login");
        host.step("click 登录");
        assertTrue(lastScript(), lastScript().startsWith("cc.systemEvent.emit('Event_SdkSwitchAccount','{"));
        assertTrue(lastScript(), lastScript().contains("\"username\":\"解忧user\""));
    }

    @Test
    public void logoutTellsTheScript() throws Exception {
        host.step("EusdkManager.logout");
        // Logout needs no click, and the event name is also its payload.
        assertEquals("cc.systemEvent.emit('Event_SdkLogout','Event_SdkLogout')", lastScript());
    }

    @Test
    public void payReportsTheUnpaidCode() throws Exception {
        // Fifteen space-free arguments, passed by position; the outcome reaches the script as the
        // string code in Event_SdkPayResult.
        host.step("EusdkManager.pay p1 Gem desc 600 1 60 s1 S1 r1 Role 3 0 http://localhost/notify ext t");
        assertEquals("cc.systemEvent.emit('Event_SdkPayResult','11')", lastScript());
    }

    @Test
    public void setRoleInfoReachesTheSdk() throws Exception {
        // The JSON has no spaces, since GameHost splits arguments on whitespace.
        host.step("EusdkManager.setRoleInfo {\"roleId\":\"r1\"}");
        assertEquals("submitExtraData: {\"roleId\":\"r1\"}", logs("EUPlatform").get(0));
    }

    @Test
    public void exitDialogCancelKeepsAndExitEndsTheGame() throws Exception {
        host.step("EusdkManager.exitGameSdk");
        // 取消 dismisses the dialog and leaves the game running.
        host.step("click 取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(host.front().isFinishing());

        host.step("EusdkManager.exitGameSdk");
        // System.exit would end the test JVM, so this manager allows every permission but turns
        // exit into a SecurityException carrying the status.
        SecurityManager none = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(none);
        try {
            host.step("click 退出");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        assertTrue(host.front().isFinishing());
    }

    @Test
    public void channelsComeFromTheManifest() throws Exception {
        // 101 and 7 are the values the test app's manifest sets.
        assertEquals(101, host.step("EusdkManager.getCurrChannel"));
        assertEquals(7, host.step("EusdkManager.getSubChannel"));
    }

    @Test
    public void toastAndDialogShowTheMessage() throws Exception {
        host.step("EusdkManager.showToast hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        host.step("EusdkManager.showDialog notice");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("notice", shadowOf(dialog).getMessage().toString());
        // 确定 is the dialog's button; clicking it dismisses the dialog.
        host.step("click 确定");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bothActivitiesForwardTheirLifecycleToTheSdk() {
        // The second screen is only created, not pushed into GameHost, so its callbacks are driven
        // directly on its controller.
        List<ActivityController<? extends Activity>> screens = Arrays.asList(host.screens.peek(),
                Robolectric.buildActivity(HealthAdviceActivity.class).create());
        for (ActivityController<? extends Activity> screen : screens) {
            ShadowLog.clear();
            screen.newIntent(new Intent()).configurationChange(new Configuration()).saveInstanceState(new Bundle());
            screen.get().onWindowFocusChanged(false);
            shadowOf(screen.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
            screen.get().onRequestPermissionsResult(1, new String[0], new int[0]);
            // Each callback must leave its name under the EUSDK tag; the permission callback is
            // logged as onRequestPermissionResult, without the s.
            assertTrue(logs("EUSDK").containsAll(Arrays.asList("onNewIntent", "onConfigurationChanged",
                    "onSaveInstanceState", "onWindowFocusChanged", "onActivityResult", "onRequestPermissionResult")));
        }
    }
}
