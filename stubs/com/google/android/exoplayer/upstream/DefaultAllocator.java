/* Stand-in for ExoPlayer r1 (not served): the buffer allocator. */
package com.google.android.exoplayer.upstream;

public class DefaultAllocator {
    public DefaultAllocator(int individualAllocationSize) {
    }
}
