// Stand-in for ExoPlayer (not rebuilt): DRM key events; this app registers no DRM listener, so
// the dispatcher has no one to tell.
package com.google.android.exoplayer2.drm;

public interface DrmSessionEventListener {
    final class EventDispatcher {
        public void drmKeysLoaded() {
        }

        public void drmKeysRemoved() {
        }

        public void drmKeysRestored() {
        }
    }
}
