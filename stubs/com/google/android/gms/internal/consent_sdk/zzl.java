// Stand-in for the ad-consent SDK's consent info (not served): no network; the status is read from
// the "consent" preferences (2, required, until a shown form stores 3, obtained); an update always
// succeeds (posted).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentInfo;
import consent.ConsentInfoListener;
import consent.ConsentParams;

public final class zzl implements ConsentInfo {
    private final Context context;

    zzl(Context context) {
        this.context = context;
    }

    @Override
    public int getConsentStatus() {
        return context.getSharedPreferences("consent", 0).getInt("status", 2);
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentParams params, UpdateSuccessListener success, ConsentInfoListener failure) {
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }
}
