// Stand-in for the ad-consent SDK (not served): no network; the parameters of a consent info update.
package consent;

public class ConsentParams {
    public ConsentParams(Builder builder) {}

    public static class Builder {
        public boolean underAgeOfConsent;
    }
}
