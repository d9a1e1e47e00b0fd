/* Stand-in for ExoPlayer r1 (not served): the data source of a local file or content address. */
package com.google.android.exoplayer.h;

import android.content.Context;

public class l {
    public l(Context context, d_2 bandwidthMeter, String userAgent) {
    }
}
