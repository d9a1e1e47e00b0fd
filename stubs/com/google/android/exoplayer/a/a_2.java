/* Stand-in for ExoPlayer r1 (not served): audio capabilities. */
package com.google.android.exoplayer.a;

import android.content.Context;

public class a_2 {
    public static a_2 a(Context context) {
        return new a_2();
    }
}
