// Stand-in for ExoPlayer (not rebuilt): a chunk extractor that parses nothing.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.util.List;

public final class BundledChunkExtractor implements ChunkExtractor {
    public static ChunkExtractor a(int primaryTrackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput playerEmsgTrackOutput, PlayerId playerId) {
        // Ignores every argument; ExoPlayer picks an extractor by format.
        return new BundledChunkExtractor();
    }
}
