// Stand-in for ExoPlayer (not rebuilt): an extractor that parses nothing; its ID3 frame
// predicate keeps every frame.
package com.google.android.exoplayer2.extractor.mp3;

import com.google.android.exoplayer2.extractor.Extractor;

public final class Mp3Extractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new Mp3Extractor()};
    }

    public static boolean b(int majorVersion, int id0, int id1, int id2, int id3) {
        return true;
    }
}
