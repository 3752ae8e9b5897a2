// Stand-in for ExoPlayer (not rebuilt): takes a value.
package com.google.android.exoplayer2.util;

public interface Consumer {
    void accept(Object value);
}
