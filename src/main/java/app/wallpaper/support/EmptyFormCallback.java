/*
 * A shared no-op dismiss listener that ConsentHandler passes when it shows the consent form.
 */
package app.wallpaper.support;

import consent.ConsentDialog;

public final class EmptyFormCallback implements ConsentDialog.DismissListener {

    public static final EmptyFormCallback instance = new EmptyFormCallback();

    @Override
    public final void onDismissed() {}
}
