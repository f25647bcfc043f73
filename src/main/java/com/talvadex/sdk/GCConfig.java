/*
 * Plain holder for the SDK's settings, filled field by field through setters and passed whole to
 * the plugin. Five setters return this for chaining (appKey, environment, gameId, AESKey,
 * splashPage). The others return void, so a chain breaks at them.
 */
package com.talvadex.sdk;

/**
 * Holds the values GCManager reads from the manifest meta-data. A missing string key arrives as
 * null and a missing int key as 0.
 */
public class GCConfig {

    /**
     * GCManager fills this and toutiaoAppId from the same meta-data key, so the two hold the same
     * value.
     */
    private String ttAppId;

    private String wxAppId;

    private String appKey;

    private String cpId;

    /**
     * environment, splashPage, platform and loginType are the int fields. Each is read with
     * getInt, so an absent key leaves 0.
     */
    private int environment;

    private String gameId;


    private String AESKey;

    private int splashPage;

    private int platform;


    private String trackingioAppkey;

    /**
     * Same source as ttAppId. Both accessors exist, and changing one does not change the other.
     */
    private String toutiaoAppId;


    private int loginType;

    private String mThemeId;

    private String tapTapAppId;

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTrackingioAppkey() {
        return trackingioAppkey;
    }

    public void setTrackingioAppkey(String trackingioAppkey) {
        this.trackingioAppkey = trackingioAppkey;
    }

    public String getToutiaoAppId() {
        return toutiaoAppId;
    }

    public void setToutiaoAppId(String toutiaoAppId) {
        this.toutiaoAppId = toutiaoAppId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns this, so calls can chain, e.g. new GCConfig().setAppKey(k).setGameId(g).
     */
    public GCConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public int getEnvironment() {
        return environment;
    }

    public GCConfig setEnvironment(int environment) {
        this.environment = environment;
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public GCConfig setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getAESKey() {
        return AESKey;
    }

    public GCConfig setAESKey(String AESKey) {
        this.AESKey = AESKey;
        return this;
    }

    public int getSplashPage() {
        return splashPage;
    }

    public GCConfig setSplashPage(int splashPage) {
        this.splashPage = splashPage;
        return this;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        // Prints only appKey, cpId, environment, platform, gameId, AESKey and splashPage. The IDs,
        // tracking key, loginType, theme and TapTap fields are left out.
        return "GCConfig{" + "appKey='" + appKey + '\'' + ", cpId='" + cpId + '\'' + ", environment=" + environment + ", platform=" + platform + ", gameId='" + gameId + '\'' + ", AESKey='" + AESKey + '\'' + ", splashPage=" + splashPage + '}';
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /**
     * The field is mThemeId, but the accessors are named setThemeId and getThemeId without the m.
     */
    public void setThemeId(String themeId) {
        mThemeId = themeId;
    }

    public String getThemeId() {
        return mThemeId;
    }

    public String getTapTapAppId() {
        return tapTapAppId;
    }

    public void setTapTapAppId(String tapTapAppId) {
        this.tapTapAppId = tapTapAppId;
    }
}
