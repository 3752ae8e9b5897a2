// Stand-in for ExoPlayer (not rebuilt): a set of event flags, used only as a type.
package com.google.android.exoplayer2.util;

public final class FlagSet {
}
