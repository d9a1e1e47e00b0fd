/* Stand-in for ExoPlayer r1 (not served): the subtitle renderer (renders none). */
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class TextTrackRenderer extends com.google.android.exoplayer.TrackRenderer {
    public TextTrackRenderer(ExtractorSampleSource source, TextRenderer output, Looper looper) {
    }
}
