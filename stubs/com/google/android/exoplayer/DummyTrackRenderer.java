/* Stand-in for ExoPlayer r1 (not served): the renderer that renders nothing. */
package com.google.android.exoplayer;

public class DummyTrackRenderer extends TrackRenderer {
}
