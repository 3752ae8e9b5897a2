// Stand-in for ExoPlayer (not rebuilt): the cache key of a DataSpec is its URI.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

public final class a_2 {
    public static String a(DataSpec dataSpec) {
        return String.valueOf(dataSpec.uri);
    }
}
