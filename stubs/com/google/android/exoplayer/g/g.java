/* Stand-in for ExoPlayer r1 (not served): the subtitle renderer (renders none). */
package com.google.android.exoplayer.g;

import android.os.Looper;

public class g extends com.google.android.exoplayer.TrackRenderer {
    public g(com.google.android.exoplayer.e.h source, f output, Looper looper) {
    }
}
