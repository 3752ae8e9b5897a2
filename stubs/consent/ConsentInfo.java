// Stand-in for the ad-consent SDK (not served): no network; the consent status and its update.
// Status 2 is "required", 3 "obtained".
package consent;

import android.app.Activity;

public interface ConsentInfo {
    int getConsentStatus();

    void requestConsentInfoUpdate(Activity activity, ConsentParams params, UpdateSuccessListener success, ConsentInfoListener failure);

    interface UpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }
}
