// Stand-in for ExoPlayer (not rebuilt): gives a debug preview surface.
package com.google.android.exoplayer2.util;

import android.view.SurfaceView;

public interface DebugViewProvider {
    SurfaceView getDebugPreviewSurfaceView(int width, int height);
}
