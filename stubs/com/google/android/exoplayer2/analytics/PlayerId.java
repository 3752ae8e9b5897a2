// Stand-in for ExoPlayer (not rebuilt): a player id, used only as a type.
package com.google.android.exoplayer2.analytics;

public final class PlayerId {
}
