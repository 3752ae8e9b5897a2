// Stand-in for ExoPlayer (not rebuilt): extractor input, used only as a type.
package com.google.android.exoplayer2.extractor;

public interface ExtractorInput {
}
