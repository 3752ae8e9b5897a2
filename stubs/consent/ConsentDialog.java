// Stand-in for the ad-consent SDK (not served): no network; the consent form. Showing it records the
// consent as obtained (status 3, kept in the "consent" preferences zzl reads) and then reports
// the dismissal (posted).
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentDialog {
    public void show(Activity activity, DismissListener listener) {
        activity.getSharedPreferences("consent", 0).edit().putInt("status", 3).apply();
        new Handler(Looper.getMainLooper()).post(listener::onDismissed);
    }

    public interface DismissListener {
        void onDismissed();
    }
}
