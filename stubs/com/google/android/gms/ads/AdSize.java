// Stand-in for the Google Mobile Ads SDK (not served): no network; a banner's size in dp (FULL_WIDTH spans its parent).
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    public final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }
}
