/*
 * Handles two steps of the consent flow for one activity. When the consent info update succeeds,
 * it asks for the consent form to load, with a new handler as the load listener. Once the form has
 * loaded, it shows the form only when the status in WallpaperUtil.consentInfo equals 2.
 */
package app.wallpaper.support;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzc;

import consent.ConsentDialog;
import consent.ConsentInfo;
import consent.FormLoadListener;

public final class ConsentHandler implements ConsentInfo.UpdateSuccessListener, FormLoadListener {

    public final Activity activity;

    public ConsentHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentDialog formHandler) {
        if (WallpaperUtil.consentInfo.getConsentStatus() == 2) {
            // The dismissal result is ignored through the shared no-op listener.
            formHandler.show(activity, EmptyFormCallback.instance);
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        zzc.zza(activity).zzc().zzb(new ConsentHandler(activity), androidx.constraintlayout.core.state.TaskDispatcher.CONSENT_FORM_LOAD_FAILURE);
    }
}
