/* Stand-in for ExoPlayer r1 (not served): a codec renderer; prepares its sample source. */
package com.google.android.exoplayer;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.io.IOException;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {
    /** Decoder initialisation error: the mime type, whether a secure decoder is needed, the decoder name. */
    public static class DecoderInitializationException extends Exception {
        public String mimeType;
        public boolean secureDecoderRequired;
        public String decoderName;
    }

    public final CodecCounters codecCounters = new CodecCounters();
    final ExtractorSampleSource source;

    MediaCodecTrackRenderer(ExtractorSampleSource source) {
        this.source = source;
    }

    @Override
    long prepare() throws IOException {
        return source.prepare();
    }
}
