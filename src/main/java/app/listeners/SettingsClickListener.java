/*
 * Handles the start and stop buttons for automatic wallpaper changes. Mode 0 checks that
 * wallpapers and an interval exist before offering a bottom-sheet menu handled by
 * CompositeListener. Any other mode stops the feature: it halts the service and cancels the alarm
 * when auto-change is enabled, always stores the status as false, then shows start and hides stop.
 */
package app.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.zalvinor.activity.SettingsActivity;
import com.zalvinor.receiver.WallpaperChangeReceiver;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.wolverine.wallpaper.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String message;
        switch (this.mode) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                // The checks run in order. With no wallpapers the interval is not checked, and
                // message stays null only when both pass.
                message = settingsActivity.wallpaperItems.isEmpty() ? "Download some wallpaper first!" : (settingsActivity.prefs.getTimeInterval().isEmpty() ? "Select interval time" : null);
                if (message != null) {
                    settingsActivity.showToast(message);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BottomSheetBuilder builder = new BottomSheetBuilder(settingsActivity.appContext, R.style.AppTheme_BottomSheetDialog);
                    builder.setMode(1).setMenu(R.menu.menu_bottom_grid_sheet);
                    BottomSheetMenuDialog dialog = builder.createDialog();
                    // Passing 1 selects the settings behaviour in CompositeListener.
                    dialog.setBottomSheetItemClickListener(new CompositeListener(settingsActivity, dialog, 1));
                    dialog.show();
                }
                break;
            default:
                SettingsActivity settings = this.activity;
                PendingIntent broadcast;
                // The service and the alarm are touched only when the preference says auto-change
                // is on.
                if (settings.prefs.isAutoChangeEnabled()) {
                    settings.stopService(settings.serviceIntent);
                    Intent intentData = new Intent(settings.appContext, WallpaperChangeReceiver.class);
                    // AlarmManager.cancel removes alarms whose PendingIntent matches this one by
                    // intent and request code, so the receiver component and request code 0 must
                    // match how the alarm was scheduled. FLAG_IMMUTABLE is required when targeting
                    // API 31 or higher.
                    broadcast = PendingIntent.getBroadcast(settings.appContext, 0, intentData, PendingIntent.FLAG_IMMUTABLE);
                    ((AlarmManager) settings.appContext.getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
                }

                // The status is cleared through the raw SharedPreferences held by prefs, whatever
                // the earlier check found, and apply writes it asynchronously.
                settings.prefs.prefs.edit().putBoolean("autoChangeServiceStatus", false).apply();
                settings.startButton.setVisibility(View.VISIBLE);
                settings.stopButton.setVisibility(View.GONE);
                break;
        }
    }
}
