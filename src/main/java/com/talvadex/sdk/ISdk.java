/*
 * Declares the calls a game makes into the SDK: init, activity results, login, recharge, exit,
 * logout, update, config and role sync.
 */
package com.talvadex.sdk;

import android.app.Activity;
import android.content.Intent;

public interface ISdk {

    /**
     * GCManager implements this. Its lifecycle forwarders, such as onResume, are outside the
     * interface and must be called on GCManager directly.
     */
    public void init(Activity activity, GCInitListener initListener);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void login(Activity activity);

    public void recharge(Activity activity, int amount, String description, String codeNo, String notifyUrl, String extend, String roleId, String roleName, String roleServerName, String roleServerId, GameCatSDKListener listener);

    public void exit(Activity activity);

    public void logout();

    public void updateGame(Activity activity);

    public void setConfig(GCConfig config);

    public void synRoleInfo(String roleName, String roleServer, String roleCamp, String roleGrade, String roleId, String roleServerId);
}
