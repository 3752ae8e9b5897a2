// Stand-in for ExoPlayer (not rebuilt): something a Bundle restores.
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface Bundleable {
    interface Creator {
        Bundleable fromBundle(Bundle bundle);
    }
}
