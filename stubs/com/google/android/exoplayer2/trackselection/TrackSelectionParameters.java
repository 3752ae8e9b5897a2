// Stand-in for ExoPlayer (not rebuilt): track selection parameters, used only as a type.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionParameters {
}
