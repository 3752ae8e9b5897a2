/*
 * Handles dialog buttons for more than one screen, so activity is cast according to mode: 0 and 1
 * expect a SettingsActivity and any other value a MainActivity, and a mismatch throws
 * ClassCastException. Mode 0 plays a rewarded ad, mode 1 starts a purchase and the default opens
 * the app's own store page. Every mode dismisses the dialog after its action.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.constraintlayout.core.state.TaskDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zalvinor.activity.MainActivity;
import com.zalvinor.activity.SettingsActivity;

import java.util.Objects;

public final class DialogActionListener implements View.OnClickListener {
    public final int mode;
    public final BaseAdActivity activity;
    public final Dialog dialog;

    public DialogActionListener(BaseAdActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                Dialog dialog = this.dialog;
                Objects.requireNonNull(settingsActivity);
                // Below API 26 (Android O) no ad is shown or loaded, and the dialog only closes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (settingsActivity.rewardedAd != null) {
                        settingsActivity.rewardedAd.show(settingsActivity, TaskDispatcher.SETTINGS_REWARD_EARNED);
                        settingsActivity.rewardedAd.setFullScreenContentCallback(new SettingsAdCallback(settingsActivity));
                    }

                    // The next ad is loaded only while the process is at least STARTED.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        settingsActivity.loadRewardedAd();
                    }
                }

                dialog.dismiss();
                break;
            case 1:
                SettingsActivity settings = (SettingsActivity) this.activity;
                dialog = this.dialog;
                // selection is set before querySkuDetails, so it already holds 999 when the purchase
                // begins.
                settings.selection = 999;
                settings.billingManager.querySkuDetails();
                dialog.dismiss();
                break;
            default:
                MainActivity mainActivity = (MainActivity) this.activity;
                dialog = this.dialog;
                Objects.requireNonNull(mainActivity);
                Uri uri = Uri.parse("market://details?id=" + mainActivity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri );
                try {
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mainActivity.showToast( "Unable to find market app");
                }

                dialog.dismiss();
                break;
        }
    }
}
