// Stand-in for ExoPlayer (not rebuilt): an extractor that parses nothing.
package com.google.android.exoplayer2.extractor.wav;

import com.google.android.exoplayer2.extractor.Extractor;

public final class WavExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new WavExtractor()};
    }
}
