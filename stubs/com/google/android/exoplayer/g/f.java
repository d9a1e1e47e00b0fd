/* Stand-in for ExoPlayer r1 (not served): the subtitle output. */
package com.google.android.exoplayer.g;

import java.util.List;

public interface f {
    void a(List<a_2> cues);
}
