// Stand-in for ExoPlayer (not rebuilt): a media format, used only as a type.
package com.google.android.exoplayer2;

public final class Format {
}
