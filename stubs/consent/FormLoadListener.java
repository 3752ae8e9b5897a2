// Stand-in for the ad-consent SDK (not served): no network; hears a loaded consent form.
package consent;

public interface FormLoadListener {
    void onConsentFormLoadSuccess(ConsentDialog form);
}
