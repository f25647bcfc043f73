package com.eu.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the EU SDK's sign-in result. A new one is empty and not successful; toString() is its JSON object.
 */
public class UToken {

    private int userID;
    private String sdkUserID = "";
    private String username = "";
    private String sdkUsername = "";
    private String token = "";
    private boolean suc;

    public UToken() {
    }

    public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.suc = true;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("userID", userID).put("sdkUserID", sdkUserID).put("username", username)
                    .put("sdkUsername", sdkUsername).put("token", token).put("suc", suc).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
