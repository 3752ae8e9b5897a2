// Stand-in for the ad-consent SDK (not served): no network; hears a failed consent info update.
package consent;

public interface ConsentInfoListener {
    void onConsentInfoUpdateFailure(ConsentError error);
}
