/* Stand-in for ExoPlayer r1 (not served): the audio renderer. */
package com.google.android.exoplayer;

import android.os.Handler;

public class n extends p {
    public interface a_2 {
        void a(com.google.android.exoplayer.a.b_2.d_2 e);

        void a(com.google.android.exoplayer.a.b_2.f e);

        void b(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }

    public n(com.google.android.exoplayer.e.h source, o selector, Object drmSessionManager,
             boolean playClearSamplesWithoutKeys, Handler handler, a_2 listener,
             com.google.android.exoplayer.a.a_2 capabilities, int streamType) {
        super(source);
    }
}
