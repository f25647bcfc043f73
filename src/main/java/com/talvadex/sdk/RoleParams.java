/*
 * Immutable role record: six final Strings set once by the constructor and only read afterwards,
 * with no null checks.
 */
package com.talvadex.sdk;

/**
 * The player's role as GCManager hands it to the plugin.
 */
public class RoleParams {

    private final String roleName;
    private final String roleServer;
    private final String roleCamp;
    private final String roleGrade;
    private final String roleId;
    private final String roleServerId;

    /**
     * The parameters are positional Strings in the same order as the tests' synRoleInfo call:
     * name, server, camp, grade, id, server id. Swapping two of them compiles without complaint.
     */
    public RoleParams(String roleName, String roleServer, String roleCamp, String roleGrade, String roleId, String roleServerId) {
        this.roleName = roleName;
        this.roleServer = roleServer;
        this.roleCamp = roleCamp;
        this.roleGrade = roleGrade;
        this.roleId = roleId;
        this.roleServerId = roleServerId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleServer() {
        return roleServer;
    }

    public String getRoleCamp() {
        return roleCamp;
    }

    public String getRoleGrade() {
        return roleGrade;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleServerId() {
        return roleServerId;
    }
}
