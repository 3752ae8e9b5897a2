/*
 * Dialog click listener that ignores every click, whatever button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener() {}

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
