/* Stand-in for ExoPlayer r1 (not served): the default bandwidth meter. */
package com.google.android.exoplayer.upstream;

import android.os.Handler;

public class DefaultBandwidthMeter implements BandwidthMeter {
    public DefaultBandwidthMeter(Handler handler, BandwidthMeter.EventListener listener) {
    }
}
