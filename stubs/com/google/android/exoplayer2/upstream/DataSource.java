// Stand-in for ExoPlayer (not rebuilt): data source types.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
