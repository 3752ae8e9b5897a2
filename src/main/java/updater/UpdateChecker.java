package updater;

import android.content.Context;
import android.content.DialogInterface;

import network.ApiService;

/**
 * Settings of the update check: where the latest version code is read, and the texts, buttons and
 * icon of the dialogs that UpdateCheckCallback shows.
 */
public class UpdateChecker {

    public final Context context;
    /**
     * Answers the latest version code as plain text; compared with the installed versionCode.
     */
    public String updateSource = ApiService.BASE_URL + "version";
    public String updateAvailableTitle, updateAvailableMessage;
    public String noUpdateAvailableTitle, noUpdateAvailableMessage;
    public String updateYesText, updateNoText;
    public DialogInterface.OnClickListener updateYesListener, updateNoListener;
    public int icon;
    /**
     * When true, a check that finds no newer version says so in a dialog too.
     */
    public Boolean debugger = Boolean.FALSE;

    public UpdateChecker(Context context) {
        this.context = context;
    }
}
