// Stand-in for ExoPlayer (not rebuilt): DRM session manager types.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
    interface DrmSessionReference {
        void release();
    }
}
