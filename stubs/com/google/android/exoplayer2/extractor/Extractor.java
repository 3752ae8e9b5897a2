// Stand-in for ExoPlayer (not rebuilt): a media extractor, used only as a type.
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
