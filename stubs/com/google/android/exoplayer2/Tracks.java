// Stand-in for ExoPlayer (not rebuilt): the player's tracks, used only as a type.
package com.google.android.exoplayer2;

public final class Tracks {
}
