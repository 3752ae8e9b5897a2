// Stand-in for ExoPlayer (not rebuilt): no debug preview, so no surface.
package com.google.android.exoplayer2.util;

import android.view.SurfaceView;

public final class b_2 {
    public static SurfaceView a(int width, int height) {
        return null;
    }
}
