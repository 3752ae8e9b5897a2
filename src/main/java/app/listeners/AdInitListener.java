/*
 * Shared, stateless completion listener for MobileAds.initialize; BaseAdActivity passes this one
 * instance, and the completion status is ignored.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    public static final AdInitListener instance = new AdInitListener();

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
