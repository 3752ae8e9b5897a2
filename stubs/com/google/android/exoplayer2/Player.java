// Stand-in for ExoPlayer (not rebuilt): player constants and listener.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_READY = 3;
    int REPEAT_MODE_ALL = 2;

    final class Commands {
    }

    interface Listener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }
}
