/*
 * Wraps the EUSDK platform for the Cocos2d-x game. The game activity is held as a static context.
 * Platform initialisation installs one listener that forwards login, logout, account switch and
 * payment results to JavaScript as cc.systemEvent events, run on the GL thread. Static calls cover
 * login, logout, pay, role data, exit, toasts and dialogs, and each one casts the static context
 * to Activity, so init or setGameContext must run first. The instance methods named after activity
 * lifecycle events log the event and pass it on to EUSDK, so hosting activities can forward their
 * own lifecycle.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.eu.sdk.EUOrder;
import com.eu.sdk.EUSDK;
import com.eu.sdk.PayParams;
import com.eu.sdk.ProductQueryResult;
import com.eu.sdk.platform.EUExitListener;
import com.eu.sdk.platform.EUInitListener;
import com.eu.sdk.platform.EUPlatform;
import com.eu.sdk.verify.UToken;
import com.eu.sdk.view.EuExitDialog;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class EusdkManager {

    public static final String TAG = EusdkManager.class.getSimpleName();
    /**
     * This field is static even though init and setGameContext write it through this. Every static
     * and instance method therefore shares the last context given. Login, pay, exit, dialog and
     * attachBaseContext cast it to Activity, so it must hold an Activity.
     */
    private static Context mGameContext;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static EusdkManager instance;

    /**
     * Set to true only in onInitResult for code 1. It stays false after code 2 and after any other
     * code.
     */
    private boolean eusdkInitResult = false;

    //是否初始化EUSDK
    public static boolean SdkIsInit(){
        return getInstance().eusdkInitResult;
    }

    /**
     * 获取当前渠道
     */
    public static int getCurrChannel(){
        return EUSDK.getInstance().getCurrChannel();
    }

    public static EusdkManager getInstance () {
        if (instance == null) {
            instance = new EusdkManager();
        }
        return instance;
    }

    /**
     * 获取子渠道
     */
    public static int getSubChannel () {
        return EUSDK.getInstance().getSubChannel();
    }

    public void setGameContext (Context mGameContext) {
        this.mGameContext = mGameContext;
    }


    public interface InitResultListener {
        void onSuccess();
    }

    /**
     * 初始化sdk
     */
    public void init(Context mGameContext, final InitResultListener listener) {
        Log.i(TAG, "初始化 EUSDK 类");
        // The context is stored before initSdk runs, because initSdk reads the static field and
        // casts it to Activity.
        this.mGameContext = mGameContext;
        initSdk(listener);
    }

    /**
     * 初始化
     */
    public static void initSdk(final InitResultListener listener) {
        // Because this is static and reads mGameContext, calling it directly needs an earlier
        // setGameContext or init. The listener is called only on success.
        String info = "initSdk 初始化sdk";
        Log.i(TAG, info);
        // This single EUInitListener receives every platform callback: init, login, logout, pay,
        // account switch and exit.
        EUPlatform.getInstance().init((Activity) mGameContext, new EUInitListener() {
            /**
             * 资源清理回调
             */
            @Override
            public void onDestroy() {
                String info = "onDestroy 资源清理回调";
                Log.i(TAG, info);
            }

            /**
             * 游戏退出回调
             */
            @Override
            public void onExit() {
                String info = "onExit 退出";
                Log.i(TAG, info);
                ((Activity) mGameContext).finish();
                // Finishing the activity before System.exit lets it close before the process ends.
                // Nothing after System.exit runs, including queued GL tasks.
                System.exit(0);
            }

            /**
             * 初始化回调函数
             *
             * @param code 初始化结果
             * @param msg  回调信息
             */
            @Override
            public void onInitResult(int code, String msg) {
                String info = "onInitResult 初始化 .code:" + code + ";msg:" + msg;
                Log.i(TAG, info);
                // Only codes 1 and 2 are handled. Any other code is only logged, which leaves
                // eusdkInitResult false and never calls the listener.
                switch (code) {
                    // 初始化失败
                    case 2:
                        Toast.makeText(mGameContext, "初始化失败", Toast.LENGTH_LONG).show();
                        break;
                    // 初始化成功
                    case 1:
                        EusdkManager.getInstance().eusdkInitResult = true;

                        Log.i(TAG, info);

                        listener.onSuccess();

                        break;
                }

            }

            /**
             * 登陆回调函数
             *
             * @param code  登陆状态
             * @param token 登陆返回值 (token和用户信息)
             */
            @Override
            public void onLoginResult(int code, UToken token) {
                Log.i(TAG, "onLoginResulteuserver登录认证--：" + code + token);
                String result;
                // Code 4 sends the token after overwriting both names. Code 5 logs and falls
                // through to default, so a failed login and every other code send the text of a
                // new, empty UToken.
                switch (code) {
                    // 登录成功
                    case 4:
                        token.setSdkUsername("解忧sdk");
                        token.setUsername("解忧user");
                        result = token.toString();

                        break;
                    // 登录失败，与其他状态一样返回空的UToken
                    case 5:
                        Log.i(TAG, "登录失败 CODE_LOGIN_FAIL:");
                    default:
                        result = new UToken().toString();
                        break;
                }
                // Copied into a final local so the Runnable below can capture it.
                final String finalResult = result;

                // The script is queued on the GL thread, where the Cocos2d-x JavaScript engine
                // runs.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token text sits between single quotes in the script, so its toString
                        // output must contain no single quote for the script to parse.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('EVENT_EUSDK_LOGIN','" + finalResult + "')");
                    }
                });
            }

            /**
             * 登出回调
             */
            @Override
            public void onLogout() {
                Log.i(TAG, "onLogout 用户登出回调（需要收到该回调需要返回游戏登录界面，并调用login接口，打开SDK登录界面）");

                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // No data is sent beyond the event name, which is repeated as the
                        // argument.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('Event_SdkLogout','Event_SdkLogout')");
                    }
                });
            }

            /**
             * 支付回调
             *
             * @param code 支付返回状态
             * @param msg  支付返回信息
             */
            @Override
            public void onPayResult(final int code, String msg) {
                String info = "onPayResult pay result. code:" + code + ";msg:" + msg;
                Log.i(TAG, info);

                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The numeric code becomes a string argument. For example, code 0 produces
                        // cc.systemEvent.emit('Event_SdkPayResult','0'). The code parameter is
                        // final so the Runnable can capture it.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('Event_SdkPayResult','"+code+"')");
                    }
                });
            }

            /**
             * 单机游戏 额外的支付回调
             */
            @Override
            public void onSinglePayResult(int code, EUOrder order) {
                String info = "onSinglePayResult 单机游戏额外的支付回调";
                Log.i(TAG, info);
            }

            /**
             * 商品查询接口的回调
             */
            @Override
            public void onProductQueryResult(List<ProductQueryResult> productQueryResults) {
                String info = "onProductQueryResult 商品查询结果";
                Log.i(TAG, info);
            }


            /**
             * 切换账号回调
             */
            @Override
            public void onSwitchAccount(UToken data) {
                String info = "游戏中通过SDK切换到新账号的回调 onSwitchAccount data:" + data;
                Log.i(TAG, info);
                // The same name overwrite as a successful login, so the game gets the switched
                // account in the same form as a login token.
                data.setSdkUsername("解忧sdk");
                data.setUsername("解忧user");

                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('Event_SdkSwitchAccount','" + data.toString() + "')");
                    }
                });
            }

            /**
             * 其他状态，不进行处理的回调
             */
            @Override
            public void onResult(int code, String msg) {
                String info = "onResult 状态回调，根据实际情况处理";
                Log.i(TAG, info);
            }


        });
    }


    /**
     * 退出
     */
    public static void exitGameSdk() {

        String info = "exitGameSdk 退出游戏 退出确认对话框";
        Log.i(TAG, info);
        // Exiting is two steps. The platform calls onGameExit, which shows EuExitDialog, and the
        // process ends only when its exit button is pressed.
        EUPlatform.getInstance().exitSDK(new EUExitListener() {
            /**
             * 游戏退出的回调
             */
            @Override
            public void onGameExit() {

                new EuExitDialog((Activity) mGameContext).setExitListener(new EuExitDialog.ExitListener() {
                    @Override
                    public void onExitBtnClick() {
                        exitGame();
                    }
                }).show();

            }
        });
    }

    /**
     * Finishes the game activity and then ends the process with status 0. This is shared by the
     * exit dialog path.
     */
    public static void exitGame () {
        ((Activity) mGameContext).finish();
        System.exit(0);
    }

    /**
     * 登录接口
     */
    public static void login() {
        String info = "login 登录接口";
        Log.i(TAG, info);
        // The result comes later through onLoginResult as EVENT_EUSDK_LOGIN, not as a return
        // value.
        EUPlatform.getInstance().login((Activity) mGameContext);
    }

    /**
     * 玩家信息统计
     */
    public static void setRoleInfo(String userInfo) {
        // The role data string is handed to the platform as given, with no parsing here.
        EUPlatform.getInstance().submitExtraData(userInfo);
        String info = "setRoleInfo 提交角色信息";
        Log.i(TAG, info);
    }


    /**
     * 登出接口
     */
    public static void logout() {
        String info = "logout 登出接口";
        Log.i(TAG, info);
        // The platform's confirmation comes back through onLogout as Event_SdkLogout.
        EUPlatform.getInstance().logout();
    }

    /**
     * 支付接口
     *
     * @param productId   商品Id
     * @param productName 商品名称
     * @param productDesc 商品描述
     * @param price       价格
     * @param buyNum      购买数量
     * @param coinNum     虚拟币数量
     * @param serverId    游戏服务器id
     * @param serverName  游戏服务器名称
     * @param roleId      游戏角色id
     * @param roleName    游戏角色名称
     * @param roleLevel   游戏角色等级
     * @param vip         VIP级别
     * @param payNotifyUrl 支付结果通知URL地址
     * @param extension   支付验证参数
     * @param productType 支付类型
     */
    public static void pay(String productId, String productName, String productDesc, int price, int buyNum, int coinNum, String serverId, String serverName, String roleId, String roleName, int roleLevel, String vip, String payNotifyUrl, String extension, String productType) {
        // Each argument is copied one to one into PayParams. The outcome comes back asynchronously
        // through onPayResult as Event_SdkPayResult.
        PayParams params = new PayParams();
        params.setBuyNum(buyNum);
        params.setCoinNum(coinNum);
        params.setExtension(extension);
        params.setPrice(price);
        params.setProductId(productId);
        params.setProductName(productName);
        params.setProductDesc(productDesc);
        params.setRoleId(roleId);
        params.setRoleLevel(roleLevel);
        params.setRoleName(roleName);
        params.setServerId(serverId);
        params.setServerName(serverName);
        params.setVip(vip);
        params.setProductType(productType);
        params.setPayNotifyUrl(payNotifyUrl);
        EUPlatform.getInstance().pay((Activity)mGameContext, params);
    }

    /**
     * 弹出吐丝
     */
    public static void showToast(String msg) {
        // Uses the application context, so the toast does not hold the activity.
        Toast.makeText(mGameContext.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showDialog(final String msg) {
        final Activity activity = (Activity) mGameContext;
        // Posted to the UI thread because dialogs must be built there, which lets this be called
        // from the GL thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The positive button has a null listener, so pressing it only dismisses the
                // dialog.
                new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
            }
        });
    }

    /**
     * This method and those that follow only log and call the matching EUSDK method. The hosting
     * activity has to call each one from its own lifecycle method.
     */
    public void onStart() {
        String info = "onStart";
        Log.i(TAG, info);
        EUSDK.getInstance().onStart();
    }

    public void attachBaseContext(Context context) {
        String info = "attachBaseContext";
        Log.i(TAG, info);
        // Casts the static context, so the game activity must already be set when this is
        // forwarded.
        EUSDK.getInstance().attachBaseContext((Activity)mGameContext, context);
    }

    public void onRestart() {
        String info = "onRestart";
        Log.i(TAG, info);
        EUSDK.getInstance().onRestart();
    }

    public void onPause() {
        String info = "onPause";
        Log.i(TAG, info);
        EUSDK.getInstance().onPause();
    }

    public void onStop() {
        String info = "onStop";
        Log.i(TAG, info);
        EUSDK.getInstance().onStop();
    }

    public void onDestroy() {
        String info = "onDestroy";
        Log.i(TAG, info);
        EUSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        String info = "onNewIntent";
        Log.i(TAG, info);
        EUSDK.getInstance().onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The EUSDK method name uses the singular Permission, unlike this wrapper's name.
        EUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        String info = "onConfigurationChanged";
        Log.i(TAG, info);
        EUSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String info = "onActivityResult";
        Log.i(TAG, info);
        EUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Protected, but still callable from the activities in this package, such as
     * HealthAdviceActivity.
     */
    protected void onSaveInstanceState(Bundle outState) {
        String info = "onSaveInstanceState";
        Log.i(TAG, info);
        EUSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onResume() {
        String info = "onResume";
        Log.i(TAG, info);
        EUSDK.getInstance().onResume();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        String info = "onWindowFocusChanged";
        Log.i(TAG, info);
        EUSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
