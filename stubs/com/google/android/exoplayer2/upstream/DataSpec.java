// Stand-in for ExoPlayer (not rebuilt): names the data it points at.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public Uri uri;
}
