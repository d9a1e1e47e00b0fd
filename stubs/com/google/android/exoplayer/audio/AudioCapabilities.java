/* Stand-in for ExoPlayer r1 (not served): audio capabilities. */
package com.google.android.exoplayer.audio;

import android.content.Context;

public class AudioCapabilities {
    public static AudioCapabilities getCapabilities(Context context) {
        return new AudioCapabilities();
    }
}
