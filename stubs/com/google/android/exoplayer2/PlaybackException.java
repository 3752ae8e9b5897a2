// Stand-in for ExoPlayer (not rebuilt): a playback failure.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
}
