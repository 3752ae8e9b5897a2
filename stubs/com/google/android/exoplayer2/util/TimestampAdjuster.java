// Stand-in for ExoPlayer (not rebuilt): a timestamp adjuster, used only as a type.
package com.google.android.exoplayer2.util;

public final class TimestampAdjuster {
}
