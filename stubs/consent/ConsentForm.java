// Stand-in for the ad-consent SDK (not served): no network; the consent form's failure listener.
package consent;

public interface ConsentForm {
    interface ConsentFormListener {
        void onConsentFormLoadFailure(ConsentError error);
    }
}
