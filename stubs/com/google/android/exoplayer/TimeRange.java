/* Stand-in for ExoPlayer r1 (not served): a time range. */
package com.google.android.exoplayer;

public class TimeRange {
}
