/*
 * Immutable recharge order: the constructor sets nine final fields once and the getters only read
 * them. Nothing is checked, so null strings and any amount pass through unchanged.
 */
package com.talvadex.sdk;

/**
 * A recharge order as GCManager hands it to the plugin.
 */
public class PayParams {

    private final int amount;
    private final String description;
    private final String codeNo;
    private final String notifyUrl;
    private final String extend;
    private final String roleId;
    private final String roleName;
    private final String roleServerName;
    private final String roleServerId;

    /**
     * Eight of the nine parameters are Strings taken by position, so swapped arguments still
     * compile. This order matches GCManager.recharge's parameters after the activity, which
     * GcLibraryTest checks through the order text the plugin logs.
     */
    public PayParams(int amount, String description, String codeNo, String notifyUrl, String extend, String roleId, String roleName, String roleServerName, String roleServerId) {
        this.amount = amount;
        this.description = description;
        this.codeNo = codeNo;
        this.notifyUrl = notifyUrl;
        this.extend = extend;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleServerName = roleServerName;
        this.roleServerId = roleServerId;
    }

    public int getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getExtend() {
        return extend;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleServerName() {
        return roleServerName;
    }

    public String getRoleServerId() {
        return roleServerId;
    }
}
