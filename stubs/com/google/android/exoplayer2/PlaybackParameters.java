// Stand-in for ExoPlayer (not rebuilt): playback parameters, used only as a type.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
