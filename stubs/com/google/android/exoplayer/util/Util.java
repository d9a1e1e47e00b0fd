/* Stand-in for ExoPlayer r1 (not served): utilities. */
package com.google.android.exoplayer.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final int TYPE_OTHER = 3;

    /** The user agent: the app name and the Android release. */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** Content type by name: 0 DASH, 1 Smooth Streaming, 2 HLS, 3 other. */
    public static int inferContentType(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        if (name.endsWith(".mpd")) return 0;
        if (name.endsWith(".ism") || name.endsWith(".ism/manifest")) return 1;
        if (name.endsWith(".m3u8")) return 2;
        return TYPE_OTHER;
    }
}
