// Stand-in for SoulPermission (not served by any registry): names one checked permission.
package com.qw.soul.permission.bean;

public class Permission {
    public final String permissionName;

    public Permission(String permissionName) {
        this.permissionName = permissionName;
    }
}
