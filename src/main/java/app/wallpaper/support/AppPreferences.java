/*
 * Reads and writes app settings in the default SharedPreferences of the given context. Each getter
 * returns its key's stored value, or a fixed default when the key is absent, and each setter
 * writes one boolean key.
 */
package app.wallpaper.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPreferences {
    public SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final Boolean isAutoChangeEnabled() {
        return prefs.getBoolean("autoChangeServiceStatus", false);
    }

    /**
     * Stored as a string with the default "60000", so callers must parse it before use.
     */
    public final String getTimeInterval() {
        return prefs.getString("timeInterval", "60000");
    }

    public final String getInterstitial() {
        return prefs.getString("interstitial", "");
    }

    public final Boolean isPremium() {
        return prefs.getBoolean("premiumStatus", false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. The
     * Boolean is unboxed for putBoolean, so null must not be passed here or to the other setters.
     */
    public final void setBothScreen(Boolean set) {
        prefs.edit().putBoolean("bothScreen", set).apply();
    }

    public final void setHomeScreen(Boolean set) {
        prefs.edit().putBoolean("homeScreen", set).apply();
    }

    public final void setLockScreen(Boolean set) {
        prefs.edit().putBoolean("lockScreen", set).apply();
    }

    public final void setPremium(Boolean set) {
        prefs.edit().putBoolean("premiumStatus", set).apply();
    }

    public final String getLiveWallPath() {
        return prefs.getString("live_wall_path", "");
    }
}
