/* Stand-in for ExoPlayer r1 (not served): the sample source's load error listener. */
package com.google.android.exoplayer.f;

import java.io.IOException;

public interface a_2 {
    void a(int sourceId, IOException e);
}
