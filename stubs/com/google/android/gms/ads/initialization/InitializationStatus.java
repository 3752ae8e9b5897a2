// Stand-in for the Google Mobile Ads SDK (not served): no network; the state after initialization (nothing to read).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {}
