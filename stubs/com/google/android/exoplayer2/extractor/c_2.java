// Stand-in for ExoPlayer (not rebuilt): the empty extractor set, and a URI-aware call that
// ignores the URI and headers.
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

public final class c_2 {
    public static Extractor[] b() {
        return new Extractor[0];
    }

    public static Extractor[] a(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
