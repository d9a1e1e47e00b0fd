/* Stand-in for ExoPlayer r1 (not served): a codec renderer; prepares its sample source. */
package com.google.android.exoplayer;

import java.io.IOException;

public abstract class p extends aa {
    /** Decoder initialisation error: a mime type, b secure decoder needed, c decoder name. */
    public static class a_2 extends Exception {
        public String a;
        public boolean b;
        public String c;
    }

    public final c_2 a = new c_2();
    final com.google.android.exoplayer.e.h source;

    p(com.google.android.exoplayer.e.h source) {
        this.source = source;
    }

    @Override
    long prepare() throws IOException {
        return source.prepare();
    }
}
