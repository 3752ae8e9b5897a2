/*
 * Click listener that dismisses one dialog; the three kind branches run the same dismiss, so kind
 * does not change the behavior.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final int kind;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                Dialog dlg = dialog;
                dlg.dismiss();
                break;
            case 1:
                Dialog dlg1 = dialog;
                dlg1.dismiss();
                break;
            default:
                Dialog dlg2 = dialog;
                dlg2.dismiss();
                break;
        }
    }

    /**
     * dialog must be non-null; a click with a null dialog throws NullPointerException.
     */
    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
