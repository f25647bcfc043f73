/*
 * Both outcomes carry a result string; in the tests, a refused order's text lists the order
 * fields.
 */
package com.talvadex.sdk;

/**
 * The caller's callback for a recharge.
 */
public interface GameCatSDKListener {

    void onSuccess(String result);

    void onFail(String result);
}
