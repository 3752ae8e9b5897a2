// Stand-in for the ad-consent SDK's entry point (not served): zza(context) gives the entry,
// zzb() the consent info, zzc() the form loader (this entry); zzb(success, failure) loads a form.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentDialog;
import consent.ConsentForm;
import consent.FormLoadListener;

public final class zzc {
    private final Context context;

    private zzc(Context context) {
        this.context = context;
    }

    public static zzc zza(Context context) {
        return new zzc(context.getApplicationContext());
    }

    public zzl zzb() {
        return new zzl(context);
    }

    public zzc zzc() {
        return this;
    }

    public void zzb(FormLoadListener success, ConsentForm.ConsentFormListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> success.onConsentFormLoadSuccess(new ConsentDialog()));
    }
}
