// Stand-in for XXPermissions' Permission (com.hjq.permissions), which no registry serves: the
// permission names the app uses, as Android's manifest permission strings.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private Permission() {
    }
}
