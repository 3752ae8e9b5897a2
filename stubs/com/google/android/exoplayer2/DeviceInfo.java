// Stand-in for ExoPlayer (not rebuilt): device info, used only as a type.
package com.google.android.exoplayer2;

public final class DeviceInfo {
}
