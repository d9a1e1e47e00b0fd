/* Stand-in for ExoPlayer r1 (not served): the buffer allocator. */
package com.google.android.exoplayer.h;

public class i {
    public i(int individualAllocationSize) {
    }
}
