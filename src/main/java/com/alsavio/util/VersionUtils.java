/*
 * Reports whether the running device is on API level 19 (KitKat) or later.
 */
package com.alsavio.util;

import android.os.Build;

public class VersionUtils {
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
