// Stand-in for ExoPlayer (not rebuilt): a track group, used only as a type.
package com.google.android.exoplayer2.source;

public final class TrackGroup {
}
