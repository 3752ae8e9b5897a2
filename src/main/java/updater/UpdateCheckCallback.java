package updater;

import android.app.AlertDialog;

/**
 * Shows the checker's "update available" dialog when a newer version exists; otherwise the
 * "no update" dialog, only while the checker's debugger is on.
 */
public final class UpdateCheckCallback {

    public final UpdateChecker checker;

    public UpdateCheckCallback(UpdateChecker checker) {
        this.checker = checker;
    }

    public void onResult(boolean updateAvailable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(checker.context).setIcon(checker.icon);
        if (updateAvailable) {
            builder.setTitle(checker.updateAvailableTitle)
                    .setMessage(checker.updateAvailableMessage)
                    .setPositiveButton(checker.updateYesText, checker.updateYesListener)
                    .setNegativeButton(checker.updateNoText, checker.updateNoListener);
        } else if (Boolean.TRUE.equals(checker.debugger)) {
            builder.setTitle(checker.noUpdateAvailableTitle)
                    .setMessage(checker.noUpdateAvailableMessage)
                    .setPositiveButton(android.R.string.ok, null);
        } else {
            return;
        }
        builder.show();
    }
}
