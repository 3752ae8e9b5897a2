// Stand-in for ExoPlayer (not rebuilt): restored from a Bundle without fields.
package com.google.android.exoplayer2.source.ads;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class AdPlaybackState implements Bundleable {
    public static AdPlaybackState a(Bundle bundle) {
        return new AdPlaybackState();
    }

    public static final class AdGroup implements Bundleable {
        public static AdGroup a(Bundle bundle) {
            return new AdGroup();
        }
    }
}
