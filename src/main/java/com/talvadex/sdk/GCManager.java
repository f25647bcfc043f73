/*
 * Loads a plugin package, resolves its GCSDK class and relays the game's calls to that class. init
 * reads the manifest meta-data into a GCConfig. If the package is not loaded yet, it goes through
 * loadPlugin, which tries up to three times. Otherwise it goes straight to initPlugin. initPlugin
 * sets gcSdk, which the forwarders read. The single instance keeps the activity, listener and
 * config from the latest init and exposes them through getters.
 */
package com.talvadex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.talvadex.dynamicload.internal.DLPluginManager;
import com.talvadex.dynamicload.internal.DLPluginPackage;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Forwards every call by reflection to the plugin class GCSDK, using the Class object as the
 * receiver, so the plugin methods are static. Before init has resolved gcSdk, each forwarder hits
 * a null, prints the stack trace and drops the call; a recharge then tells its listener onFail.
 */
public class GCManager implements ISdk {

    /**
     * Created lazily by getInstance. There is no locking, so only a single thread should make the
     * first call.
     */
    private static GCManager instance;

    private Activity activity;

    private String TAG = "GCManager";

    private GCInitListener gcInitListener; //接入方的回调

    private GCConfig mGCConfig;   //参数对象

    /**
     * Counts attempts made by loadPluginOnly across all its calls. Nothing resets it, so after
     * three attempts that method does nothing.
     */
    private int loadCount;  //加载次数

    /**
     * Counts loadPlugin attempts. init resets it to 0, so each init gets three fresh attempts.
     */
    private int initCount;  //加载次数

    public static GCManager getInstance() {
        if (instance == null) {
            instance = new GCManager();
        }
        return instance;
    }

    public GCInitListener getInitListener() {
        return gcInitListener;
    }

    public GCConfig getGCConfig() {
        return mGCConfig;
    }

    public Activity getActivity() {
        return activity;
    }

    //获取参数
    private GCConfig getMetaData(Activity activity) {
        // A fresh config each time, so values from an earlier init never carry over.
        GCConfig gcConfig = new GCConfig();
        ApplicationInfo appInfo = null;
        try {
            // If this lookup throws, appInfo stays null. The next block then fails on its first
            // line, and the method returns a config with every field unset.
            appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All keys share one try. A failure partway leaves the later fields at null or 0.
        try {
            // Objects.toString with a null default gives null for an absent key. A present
            // non-string value becomes its text form, e.g. 123 becomes "123".
            gcConfig.setAESKey(Objects.toString(appInfo.metaData.get("GC_AESKEY"), null));
            gcConfig.setAppKey(Objects.toString(appInfo.metaData.get("GC_APPKEY"), null));
            gcConfig.setCpId(Objects.toString(appInfo.metaData.get("GC_CPID"), null));
            // Bundle.getInt returns 0 when the key is absent or holds a non-int value.
            gcConfig.setEnvironment(appInfo.metaData.getInt("GC_ENVIRONMENT"));
            gcConfig.setGameId(Objects.toString(appInfo.metaData.get("GC_GAMEID"), null));
            gcConfig.setSplashPage(appInfo.metaData.getInt("GC_SPLASHPAGE"));
            gcConfig.setPlatform(appInfo.metaData.getInt("GC_PLATFORM"));
            gcConfig.setLoginType(appInfo.metaData.getInt("LOGIN_TYPE"));
            gcConfig.setTtAppId(Objects.toString(appInfo.metaData.get("TOUTIAO_APPID"), null));
            gcConfig.setTrackingioAppkey(Objects.toString(appInfo.metaData.get("TRACKINGIO_APPKEY"), null));
            gcConfig.setToutiaoAppId(Objects.toString(appInfo.metaData.get("TOUTIAO_APPID"), null));
            gcConfig.setWxAppId(Objects.toString(appInfo.metaData.get("WX_APPID"), null));
            gcConfig.setThemeId(Objects.toString(appInfo.metaData.get("THEME_ID"), null));
            gcConfig.setTapTapAppId(Objects.toString(appInfo.metaData.get("TAPTAP_APPID"), null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gcConfig;
    }

    @Override
    public void init(Activity activity, GCInitListener initListener) {

        try {

            this.activity = activity;

            this.gcInitListener = initListener;

            initCount = 0;

            // Must run before initPlugin, which passes mGCConfig to the plugin's init.
            mGCConfig = getMetaData(activity);

            // A package already loaded, e.g. by an earlier init, skips loading and goes straight
            // to initialization.
            DLPluginPackage pluginPackage = DLPluginManager.getInstance().getPackage("app.telvetix.sdk.gclogiclibrary");

            if (pluginPackage == null) {

                loadPlugin(activity, mGCConfig);
            } else {
                initPlugin(activity, mGCConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }


    void loadPluginOnly(Context context) {
        // Retries by recursion while the package is still missing. For example, two misses and
        // then a success end with loadCount at 3. Callers must look the package up themselves,
        // since nothing is returned. Exceptions here are not caught.
        if (loadCount < 3) {
            SoManager.getInstance().init(context);
            String srcPath = SoManager.getInstance().getLocalApk().getAbsolutePath();
            Log.d(TAG, "load:" + srcPath);
            DLPluginManager.getInstance().loadApk(context, srcPath);
            DLPluginPackage dlPluginPackage = DLPluginManager.getInstance().getPackage("app.telvetix.sdk.gclogiclibrary");
            loadCount++;
            if (dlPluginPackage == null) {
                loadPluginOnly(context);
            }
        }

    }

    private void loadPlugin(Activity activity, GCConfig config) {
        try {
            // Three attempts, each recursing on a miss. With three misses, initCount reaches 3,
            // and the fourth call takes the else branch: onInitFail plus a long toast.
            if (initCount < 3) {

                long btime = System.currentTimeMillis();

                SoManager.getInstance().init(activity);

                String srcPath = SoManager.getInstance().getLocalApk().getAbsolutePath();

                Log.d(TAG, "load:" + srcPath);

                DLPluginManager.getInstance().loadApk(activity, srcPath);

                Log.d(TAG, "插件加载时间：" + (System.currentTimeMillis() - btime));

                DLPluginPackage dlPluginPackage = DLPluginManager.getInstance().getPackage("app.telvetix.sdk.gclogiclibrary");

                // Counted before branching, so the recursive call sees the new total.
                initCount++;

                if (dlPluginPackage != null) {
                    initPlugin(activity, config);
                } else {
                    loadPlugin(activity, config);
                }

            } else {
                if (gcInitListener != null) {
                    gcInitListener.onInitFail();
                }
                Toast.makeText(activity, "加载失败，请重启游戏!", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (gcInitListener != null) {
                gcInitListener.onInitFail();
            }
            Toast.makeText(activity, "加载失败，请重启游戏!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The order matters: resolve GCSDK first, then let the plugin recycle the previous activity,
     * then call init. Errors thrown by plugin code are caught too, and the listener is told
     * onInitFail.
     */
    private void initPlugin(Activity activity, GCConfig gcConfig) {

        try {

            // Must come first, because recycle and the init lookup both dereference gcSdk.
            initGcsdkInstance();

            // recycle passes the activity field, which init has already set to the same activity
            // given here. Its own failures are swallowed, so init still runs.
            recycle();

            // getDeclaredMethod matches exact parameter types. A plugin method that declares other
            // types gives NoSuchMethodException, which reaches the catch below.
            Method methodInit = gcSdk.getDeclaredMethod("init", new Class[]{Activity.class, GCConfig.class});

            // The receiver is ignored for a static method. An exception inside the plugin arrives
            // wrapped in InvocationTargetException, which the Exception catch handles.
            methodInit.invoke(gcSdk, activity, gcConfig);

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            e.printStackTrace();
            if (gcInitListener != null) {
                gcInitListener.onInitFail();
            }
        } catch (Error e) {
            Log.e(TAG, Log.getStackTraceString(e));
            e.printStackTrace();
            if (gcInitListener != null) {
                gcInitListener.onInitFail();
            }
        }

    }

    /**
     * Null until initGcsdkInstance runs. Every plugin forwarder below reads it.
     */
    private Class gcSdk;

    void initGcsdkInstance() throws ClassNotFoundException {
        if (gcSdk == null) {
            // Passing true runs GCSDK's static initializers at load time. getPackage must return
            // non-null here, which initPlugin's callers check first. Otherwise .classLoader
            // throws.
            gcSdk = Class.forName("com.telvetix.sdk.plugin.GCSDK", true, DLPluginManager.getInstance().getPackage("app.telvetix.sdk.gclogiclibrary").classLoader);
        }
    }


    /**
     * Swallows all failures, so a plugin without recycle does not stop initialization.
     */
    private void recycle() {

        try {

            Method methodRecycle = gcSdk.getDeclaredMethod("recycle", new Class[]{Activity.class});

            methodRecycle.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    /**
     * Like every forwarder below, this repeats the method lookup on each call. It prints and drops
     * a null gcSdk, a missing method or a plugin exception.
     */
    public void onCreate(Activity activity) {

        try {

            Method methodOnCreate = gcSdk.getDeclaredMethod("onCreate", new Class[]{Activity.class});

            methodOnCreate.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    public void onStart(Activity activity) {

        try {

            Method methodOnStart = gcSdk.getDeclaredMethod("onStart", new Class[]{Activity.class});

            methodOnStart.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    public void onResume(Activity activity) {

        try {

            Method methodOnResume = gcSdk.getDeclaredMethod("onResume", new Class[]{Activity.class});

            methodOnResume.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    public void onPause(Activity activity) {

        try {

            Method methodOnPause = gcSdk.getDeclaredMethod("onPause", new Class[]{Activity.class});

            methodOnPause.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    public void onStop(Activity activity) {

        try {

            Method methodOnStop = gcSdk.getDeclaredMethod("onStop", new Class[]{Activity.class});

            methodOnStop.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    public void onRestart(Activity activity) {

        try {

            Method methodOnRestart = gcSdk.getDeclaredMethod("onRestart", new Class[]{Activity.class});

            methodOnRestart.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    public void onDestroy(Activity activity) {

        try {

            Method methodOnDestroy = gcSdk.getDeclaredMethod("onDestroy", new Class[]{Activity.class});

            methodOnDestroy.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks the method up with the Activity and boolean parameters it passes.
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

        try {

            // Declared with primitive boolean. invoke boxes hasFocus on the way in, and the plugin
            // receives a plain boolean.
            Method methodOnWindowFocusChanged = gcSdk.getDeclaredMethod("onWindowFocusChanged", new Class[]{Activity.class, boolean.class});

            methodOnWindowFocusChanged.invoke(gcSdk, activity, hasFocus);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    /**
     * Takes no activity, only the new configuration.
     */
    public void onConfigurationChanged(Configuration configuration) {

        try {

            Method methodOnConfigurationChanged = gcSdk.getDeclaredMethod("onConfigurationChanged", new Class[]{Configuration.class});

            methodOnConfigurationChanged.invoke(gcSdk, configuration);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            // int.class is required here. Declaring Integer.class would not match a plugin method
            // taking primitive ints.
            Method methodOnActivityResult = gcSdk.getDeclaredMethod("onActivityResult", new Class[]{int.class, int.class, Intent.class});

            methodOnActivityResult.invoke(gcSdk, requestCode, resultCode, data);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    @Override
    public void login(Activity activity) {

        try {

            Method methodLogin = gcSdk.getDeclaredMethod("login", new Class[]{Activity.class});

            methodLogin.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    @Override
    public void recharge(Activity activity, int amount, String description, String codeNo, String notifyUrl, String extend, String roleId, String roleName, String roleServerName, String roleServerId, GameCatSDKListener listener) {

        try {

            // Built before the lookup, with the arguments in the same order as this method's
            // parameters.
            PayParams payParams = new PayParams(amount, description, codeNo, notifyUrl, extend, roleId, roleName, roleServerName, roleServerId);

            Method methodRecharge = gcSdk.getDeclaredMethod("recharge", new Class[]{Activity.class, PayParams.class, GameCatSDKListener.class});

            methodRecharge.invoke(gcSdk, activity, payParams, listener);

        } catch (Exception e) {
            e.printStackTrace();
            // After a plugin exception, this is the InvocationTargetException's text rather than
            // the inner message. With gcSdk still null, it is a NullPointerException's text.
            if (listener != null) {
                listener.onFail(e.toString());
            }
        } catch (Error e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(e.toString());
            }
        }

    }


    @Override
    public void exit(Activity activity) {

        try {

            Method methodExit = gcSdk.getDeclaredMethod("exit", new Class[]{Activity.class});

            methodExit.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void logout() {

        try {

            // The lookup has no parameter types, so it matches only a no-argument logout.
            Method methodLogout = gcSdk.getDeclaredMethod("logout");

            methodLogout.invoke(gcSdk);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateGame(Activity activity) {

        try {

            Method methodUpdateGame = gcSdk.getDeclaredMethod("updateGame", new Class[]{Activity.class});

            methodUpdateGame.invoke(gcSdk, activity);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setConfig(GCConfig config) {

        try {

            Method methodSetConfig = gcSdk.getDeclaredMethod("setConfig", new Class[]{GCConfig.class});

            methodSetConfig.invoke(gcSdk, config);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    @Override
    public void synRoleInfo(String roleName, String roleServer, String roleCamp, String roleGrade, String roleId, String roleServerId) {
        try {
            // The arguments are packed in the order this method receives them.
            RoleParams roleParams = new RoleParams(roleName, roleServer, roleCamp, roleGrade, roleId, roleServerId);
            Method methodSynRoleInfo = gcSdk.getDeclaredMethod("synRoleInfo", new Class[]{RoleParams.class});
            methodSynRoleInfo.invoke(gcSdk, roleParams);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    //接入崩溃上报
    public void initBugly(Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the key is absent or holds a non-string value. That
            // null is passed straight to initCrashReport.
            String buglyAppID = appInfo.metaData.getString("BUGLY_APPID");
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            // The crash reports carry the version SoManager returns, not the one taken from the
            // host package.
            String versionName = SoManager.getInstance().getSDKVersion(application);
            strategy.setAppVersion(versionName);
            CrashReport.initCrashReport(application, buglyAppID, false, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    /**
     * These package-private onProxy forwarders relay application-level events. Like the activity
     * forwarders, each is dropped while gcSdk is null.
     */
    void onProxyAttachBaseContext(Context base) {

        try {

            Method methodOnProxyAttachBaseContext = gcSdk.getDeclaredMethod("onProxyAttachBaseContext", new Class[]{Context.class});

            methodOnProxyAttachBaseContext.invoke(gcSdk, base);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    void onProxyCreate() {

        try {

            Method methodOnProxyCreate = gcSdk.getDeclaredMethod("onProxyCreate");

            methodOnProxyCreate.invoke(gcSdk);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    void onProxyConfigurationChanged(Configuration newConfig) {

        try {

            Method methodOnProxyConfigurationChanged = gcSdk.getDeclaredMethod("onProxyConfigurationChanged", new Class[]{Configuration.class});

            methodOnProxyConfigurationChanged.invoke(gcSdk, newConfig);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


    void onProxyTerminate() {

        try {

            Method methodOnProxyTerminate = gcSdk.getDeclaredMethod("onProxyTerminate");

            methodOnProxyTerminate.invoke(gcSdk);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }


}
