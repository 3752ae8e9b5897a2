// Stand-in for ExoPlayer (not rebuilt): an extractor that parses nothing.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.extractor.Extractor;

public final class Mp4Extractor implements Extractor {
    public static Extractor[] b() {
        return new Extractor[] {new Mp4Extractor()};
    }
}
