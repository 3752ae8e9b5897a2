// Stand-in for ExoPlayer (not rebuilt): track output, used only as a type.
package com.google.android.exoplayer2.extractor;

public interface TrackOutput {
}
