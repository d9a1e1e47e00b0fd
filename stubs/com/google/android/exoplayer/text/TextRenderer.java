/* Stand-in for ExoPlayer r1 (not served): the subtitle output. */
package com.google.android.exoplayer.text;

import java.util.List;

public interface TextRenderer {
    void onCues(List<Cue> cues);
}
