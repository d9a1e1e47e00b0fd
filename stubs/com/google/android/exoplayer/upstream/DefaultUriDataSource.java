/* Stand-in for ExoPlayer r1 (not served): the data source of a local file or content address. */
package com.google.android.exoplayer.upstream;

import android.content.Context;

public class DefaultUriDataSource {
    public DefaultUriDataSource(Context context, BandwidthMeter bandwidthMeter, String userAgent) {
    }
}
