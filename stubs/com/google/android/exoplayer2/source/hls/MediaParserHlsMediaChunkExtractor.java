// Stand-in for ExoPlayer (not rebuilt): an HLS chunk extractor that parses nothing.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.util.List;
import java.util.Map;

public final class MediaParserHlsMediaChunkExtractor implements HlsMediaChunkExtractor {
    /**
     * Ignores every argument; ExoPlayer's version sniffs the input with MediaParser.
     */
    public static HlsMediaChunkExtractor a(Uri uri, Format format, List muxedCaptionFormats, TimestampAdjuster timestampAdjuster, Map responseHeaders, ExtractorInput sniffingExtractorInput, PlayerId playerId) {
        return new MediaParserHlsMediaChunkExtractor();
    }
}
