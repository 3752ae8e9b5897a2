// Stand-in for the Google Mobile Ads SDK (not served): no network; hears that initialization completed.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
