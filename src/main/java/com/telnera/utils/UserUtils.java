/*
 * Keeps the user's home role (returned by the role switch) in the key-value store.
 */
package com.telnera.utils;

public class UserUtils {

    private static final String KEY_HOME_ROLE = "homeRole";

    public static void setHomeRole(Object homeRole) {
        MMKVUtil.putString(KEY_HOME_ROLE, homeRole == null ? null : String.valueOf(homeRole));
    }
}
