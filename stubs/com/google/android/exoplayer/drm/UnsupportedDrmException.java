/* Stand-in for ExoPlayer r1 (not served): the unsupported-DRM error and its reason. */
package com.google.android.exoplayer.drm;

public class UnsupportedDrmException extends Exception {
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    public int reason;
}
