// Stand-in for SoulPermission (not served by any registry): the list of permission names to check.
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names.clone());
    }

    public String[] getNames() {
        return names.clone();
    }
}
