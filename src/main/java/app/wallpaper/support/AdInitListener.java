/*
 * A shared listener for the Mobile Ads SDK's initialization-complete callback that ignores the
 * reported status and does nothing.
 */
package app.wallpaper.support;

import android.content.Context;

import com.zalvinor.utils.MyApplication;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    public static final AdInitListener instance = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
