package com.eu.sdk.platform;

import com.eu.sdk.EUOrder;
import com.eu.sdk.ProductQueryResult;
import com.eu.sdk.verify.UToken;

import java.util.List;

/**
 * Stand-in for the EU SDK's callback interface, as EusdkManager implements it.
 */
public interface EUInitListener {

    void onDestroy();

    void onExit();

    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onSinglePayResult(int code, EUOrder order);

    void onProductQueryResult(List<ProductQueryResult> productQueryResults);

    void onSwitchAccount(UToken data);

    void onResult(int code, String msg);
}
