// Stand-in for ExoPlayer (not rebuilt): restored from a Bundle without fields.
package com.google.android.exoplayer2.video;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class ColorInfo implements Bundleable {
    public static ColorInfo a(Bundle bundle) {
        return new ColorInfo();
    }
}
