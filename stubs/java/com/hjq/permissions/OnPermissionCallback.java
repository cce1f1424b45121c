// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry
// serves: the answer to a permission request. onGranted gets the granted permissions and whether
// all were granted; onDenied gets the denied ones and whether Android will no longer ask for them.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
