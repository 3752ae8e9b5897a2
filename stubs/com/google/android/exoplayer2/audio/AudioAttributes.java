// Stand-in for ExoPlayer (not rebuilt): restored from a Bundle without fields.
package com.google.android.exoplayer2.audio;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class AudioAttributes implements Bundleable {
    public static AudioAttributes a(Bundle bundle) {
        return new AudioAttributes();
    }
}
