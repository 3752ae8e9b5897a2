// Stand-in for ExoPlayer (not rebuilt): metadata, used only as a type.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
