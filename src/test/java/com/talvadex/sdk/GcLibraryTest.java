/*
 * Tests GCManager through the calls a game makes, running under GCProxyApplication so the plugin
 * is loaded before each test body. What reaches the plugin is read back from the GCSDK log tag,
 * one message per call as the assertions expect. Load attempts are counted from GCManager messages
 * beginning with load:. After each test, both singletons' static instance fields are nulled by
 * reflection, so the next test gets new ones.
 */
package com.talvadex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.talvadex.dynamicload.internal.DLPluginManager;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The GC library's entry points, called as its caller calls them, with GCProxyApplication as the application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GCProxyApplication.class)
public class GcLibraryTest {

    private static final String PLUGIN = "app.telvetix.sdk.gclogiclibrary";
    private Activity activity;
    /**
     * Listener outcomes in arrival order, so a test can check both which outcome came and that
     * only one did.
     */
    private final List<String> answers = new ArrayList<>();

    private final GCInitListener initListener = new GCInitListener() {
        @Override
        public void onInitSuccess() {
            answers.add("onInitSuccess");
        }

        @Override
        public void onInitFail() {
            answers.add("onInitFail");
        }
    };

    @Before
    public void createActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Each test's application starts as in a new process. */
    @After
    public void endProcess() throws Exception {
        // Both are cleared, since keeping either would carry this test's loaded plugin or manager
        // state into the next test.
        forget(GCManager.class);
        forget(DLPluginManager.class);
    }

    private static void forget(Class<?> singleton) throws Exception {
        java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static List<String> plugin() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GCSDK")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Counts load attempts: 0 when init reuses the application's load, 1 when it loads the plugin
     * itself, and 3 when every attempt fails.
     */
    private static int loads() {
        int loads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GCManager")) {
            loads += item.msg.startsWith("load:") ? 1 : 0;
        }
        return loads;
    }

    @Test
    public void applicationPreloadsThePluginStartsBuglyAndForwardsItsHooks() {
        // These checks need no calls, because GCProxyApplication's attachBaseContext and onCreate
        // ran before the test body.
        assertNotNull(DLPluginManager.getInstance().getPackage(PLUGIN));
        assertEquals("local-bugly", CrashReport.getAppID());
        assertEquals("1.0.0-local", CrashReport.getAppVer());
        Application app = RuntimeEnvironment.getApplication();
        // The system would normally call these application hooks; calling them directly lets the
        // test see them forwarded.
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        assertTrue(plugin().toString(), plugin().containsAll(List.of("onProxyAttachBaseContext", "onProxyCreate",
                "onProxyConfigurationChanged: 0", "onProxyTerminate")));
    }

    @Test
    public void initGoesStraightToThePluginWhenTheApplicationLoadedIt() {
        // Cleared first so that loads() and plugin() cover only this init.
        ShadowLog.clear();
        GCManager.getInstance().init(activity, initListener);
        assertEquals(0, loads());
        assertEquals(List.of("onInitSuccess"), answers);
        // init's first plugin call is recycle with the activity, followed by init with the
        // config's text.
        assertEquals("recycle: " + activity, plugin().get(0));
        assertTrue(plugin().get(1).startsWith("init: GCConfig{appKey='local-app-key', cpId='local-cp', environment=1"));
        GCConfig config = GCManager.getInstance().getGCConfig();
        assertEquals("local-trackingio", config.getTrackingioAppkey());
        assertEquals(1, config.getLoginType());
        // init also starts battery sampling, reported as the first TrackingIO line.
        assertEquals("battery sampling started", ShadowLog.getLogsForTag("TrackingIO").get(0).msg);
    }

    @Test
    public void initLoadsThePluginWhenNotYetLoaded() throws Exception {
        // Forgetting the plugin manager makes the preloaded package unknown, so init must load it,
        // exactly once.
        forget(DLPluginManager.class);
        ShadowLog.clear();
        GCManager.getInstance().init(activity, initListener);
        assertEquals(1, loads());
        assertEquals(List.of("onInitSuccess"), answers);
    }

    @Test
    public void initFailsAfterThreeTriesWithoutAPluginFile() throws Exception {
        forget(DLPluginManager.class);
        File apk = new File(activity.getFilesDir(), "gclogic.apk");
        // Swaps the private plugin file for a directory of the same name. SoManager then cannot
        // copy the plugin, and each load attempt fails.
        assertTrue(apk.delete() && apk.mkdir());
        ShadowLog.clear();
        GCManager.getInstance().init(activity, initListener);
        assertEquals(3, loads());
        assertEquals(List.of("onInitFail"), answers);
        // After three failed attempts, the caller gets onInitFail and the user gets this toast.
        assertEquals("加载失败，请重启游戏!", ShadowToast.getTextOfLatestToast());
    }

    /** An activity whose class loader lacks the plugin's classes, as when the plugin file holds other code. */
    public static class ActivityWithoutPluginClasses extends Activity {
        @Override
        public ClassLoader getClassLoader() {
            return new ClassLoader(null) {
            };
        }
    }

    @Test
    @Config(application = Application.class)
    public void initFailsWhenThePluginLacksItsSdkClass() {
        GCManager.getInstance().init(Robolectric.buildActivity(ActivityWithoutPluginClasses.class).get(), initListener);
        assertEquals(List.of("onInitFail"), answers);
    }

    @Test
    public void callsReachThePluginWithTheirArguments() {
        GCManager gc = GCManager.getInstance();
        gc.init(activity, initListener);
        // Cleared after init so that only the calls below are compared.
        ShadowLog.clear();
        gc.login(activity);
        gc.synRoleInfo("Hero", "S1", "blue", "12", "r1", "1");
        gc.recharge(activity, 600, "gems", "order-1", "http://localhost/notify", "ext", "r1", "Hero", "S1", "1", new GameCatSDKListener() {
            @Override
            public void onSuccess(String result) {
                answers.add("paid");
            }

            @Override
            public void onFail(String result) {
                answers.add("not paid: " + result);
            }
        });
        gc.logout();
        gc.exit(activity);
        gc.updateGame(activity);
        gc.setConfig(gc.getGCConfig());
        // The plugin logs the order fields as codeNo, amount, description, notifyUrl, extend, then
        // the four role fields, not in argument order.
        String order = "order-1 600 gems http://localhost/notify ext r1 Hero S1 1";
        assertEquals(List.of("login: " + activity, "synRoleInfo: Hero S1 blue 12 r1 1", "recharge: " + order, "logout",
                "exit: " + activity, "updateGame: " + activity, "setConfig: " + gc.getGCConfig()), plugin());
        // The plugin refuses the recharge, and its result text already starts with "not paid:", so
        // the listener's own prefix makes it appear twice.
        assertEquals(List.of("onInitSuccess", "not paid: not paid: " + order), answers);
    }

    @Test
    public void lifecycleReachesThePlugin() {
        GCManager gc = GCManager.getInstance();
        gc.init(activity, initListener);
        ShadowLog.clear();
        gc.onCreate(activity);
        gc.onStart(activity);
        gc.onResume(activity);
        gc.onPause(activity);
        gc.onStop(activity);
        gc.onRestart(activity);
        gc.onDestroy(activity);
        // Activity.RESULT_OK is -1, hence the expected text "7 -1".
        gc.onActivityResult(7, Activity.RESULT_OK, null);
        gc.onWindowFocusChanged(activity, true);
        gc.onConfigurationChanged(new Configuration());
        assertEquals(List.of("onCreate: " + activity, "onStart: " + activity, "onResume: " + activity,
                "onPause: " + activity, "onStop: " + activity, "onRestart: " + activity, "onDestroy: " + activity,
                "onActivityResult: 7 -1", "onWindowFocusChanged: true", "onConfigurationChanged: 0"), plugin());
    }

    @Test
    @Config(application = Application.class)
    public void callsBeforeInitAreDropped() {
        GCManager.getInstance().login(activity);
        assertFalse(plugin().contains("login: " + activity));
    }
}
