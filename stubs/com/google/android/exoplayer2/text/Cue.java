// Stand-in for ExoPlayer (not rebuilt): restored from a Bundle without fields.
package com.google.android.exoplayer2.text;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class Cue implements Bundleable {
    public static Cue a(Bundle bundle) {
        return new Cue();
    }
}
