package com.elvano.sdk.gtarcade.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {
    /**
     * True when the permission is granted; otherwise asks for it, and the answer comes to the
     * activity's onRequestPermissionsResult with requestCode.
     */
    public static boolean checkPermission(Activity activity, int requestCode, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
