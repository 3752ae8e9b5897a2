// Stand-in for the ad-consent SDK (not served): no network; why an update or a form load failed.
package consent;

public class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
