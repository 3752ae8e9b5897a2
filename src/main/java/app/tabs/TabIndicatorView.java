/*
 * A plain View subclass whose only addition is a constructor taking a context.
 */
package app.tabs;

import android.content.Context;
import android.view.View;

public final class TabIndicatorView extends View {
    public TabIndicatorView(Context context) {
        super(context);
    }
}
