package com.alsavio.util;

import android.os.Build;

/**
 * Which orientation requests the platform knows (full sensor and the reverse orientations came
 * with API 9).
 */
class OrientationSupport {
    static boolean hasFullSensor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    static boolean hasReverseOrientation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
