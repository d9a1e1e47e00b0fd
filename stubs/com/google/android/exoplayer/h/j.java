/* Stand-in for ExoPlayer r1 (not served): the default bandwidth meter. */
package com.google.android.exoplayer.h;

import android.os.Handler;

public class j implements d_2 {
    public j(Handler handler, d_2.a_2 listener) {
    }
}
