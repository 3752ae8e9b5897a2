// Stand-in for ExoPlayer (not rebuilt): its frame predicate keeps every frame.
package com.google.android.exoplayer2.metadata.id3;

public final class Id3Decoder {
    public static boolean a(int majorVersion, int id0, int id1, int id2, int id3) {
        return true;
    }

    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
