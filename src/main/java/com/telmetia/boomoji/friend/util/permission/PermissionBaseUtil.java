/*
 * Tells whether the app has been granted a permission by checking it against the application
 * context through ContextCompat.
 */
package com.telmetia.boomoji.friend.util.permission;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.telmetia.boomoji.controllers.BooMojiApplication;

public class PermissionBaseUtil {
    private static final PermissionBaseUtil INSTANCE = new PermissionBaseUtil();

    public static PermissionBaseUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True when the app holds the permission.
     */
    public boolean hasPermission(String permission) {
        // A permission that is undeclared or denied gives false; the method only checks and never
        // asks the user.
        return ContextCompat.checkSelfPermission(BooMojiApplication.getAppContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
