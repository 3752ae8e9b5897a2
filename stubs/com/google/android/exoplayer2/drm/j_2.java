// Stand-in for ExoPlayer (not rebuilt): releases an empty session reference, which holds nothing.
package com.google.android.exoplayer2.drm;

public final class j_2 {
    public static void a() {
    }
}
