/* Stand-in for ExoPlayer r1 (not served): the chunk source's event listener. */
package com.google.android.exoplayer.b;

import java.io.IOException;

public class f {
    public interface a_2 {
        void a(int sourceId, long length, int type, int trigger, i format, long mediaStartTimeMs, long mediaEndTimeMs);

        void a(int sourceId, long bytesLoaded, int type, int trigger, i format, long mediaStartTimeMs,
               long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

        void b(int sourceId, long bytesLoaded);

        void a(int sourceId, IOException e);

        void c(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs);

        void a(int sourceId, i format, int trigger, long mediaTimeMs);
    }
}
