// Stand-in for ExoPlayer (not rebuilt): an HLS chunk extractor, used only as a type.
package com.google.android.exoplayer2.source.hls;

public interface HlsMediaChunkExtractor {
}
