package com.eu.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eu.sdk.PayParams;
import com.eu.sdk.verify.UToken;
import com.eu.sdk.view.LoginActivity;

import java.util.UUID;

/**
 * Stand-in for the EU SDK's login/pay platform. Its sign-in screen signs in guest accounts; there is no payment
 * service, so a payment is answered unpaid unless a test's own call set it to pay.
 */
public class EUPlatform {

    private static final String TAG = "EUPlatform";
    private static EUPlatform instance;

    private EUInitListener listener;
    private UToken signedIn;
    private boolean paysForTest;

    public static EUPlatform getInstance() {
        if (instance == null) {
            instance = new EUPlatform();
        }
        return instance;
    }

    public void init(Activity activity, EUInitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /** Called by the sign-in screen: a guest account with fresh ids. */
    public void signIn() {
        UToken previous = signedIn;
        int userID = (int) (System.currentTimeMillis() % 1000000);
        String sdkUserID = UUID.randomUUID().toString();
        signedIn = new UToken(userID, sdkUserID, "guest" + userID, "guest" + userID, UUID.randomUUID().toString());
        if (previous == null) {
            listener.onLoginResult(4, signedIn);
        } else {
            listener.onSwitchAccount(signedIn);
        }
    }

    /** Called by the sign-in screen when it is left without signing in. */
    public void cancelLogin() {
        listener.onLoginResult(5, null);
    }

    public void logout() {
        signedIn = null;
        listener.onLogout();
    }

    public void submitExtraData(String data) {
        Log.i(TAG, "submitExtraData: " + data);
    }

    public void pay(Activity activity, PayParams params) {
        String product = params.getProductName() + ", price " + params.getPrice();
        if (paysForTest) {
            listener.onPayResult(10, "paid: " + product);
        } else {
            listener.onPayResult(11, "not paid: " + product);
        }
    }

    /** For tests only: answer payments as paid. */
    public void setPaysForTest(boolean paysForTest) {
        this.paysForTest = paysForTest;
    }

    public void exitSDK(EUExitListener exitListener) {
        exitListener.onGameExit();
    }
}
