/* Stand-in for ExoPlayer r1 (not served): codec counters. */
package com.google.android.exoplayer;

public class CodecCounters {
}
