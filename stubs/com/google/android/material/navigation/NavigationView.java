// Stand-in for the Material Components NavigationView (Material is a stand-in, see TabLayout):
// a plain drawer panel that shows the rows the layout puts in it.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks a navigation host; nothing calls it, since the drawer's rows take their own click listeners. */
    public interface OnNavigationItemSelectedListener {
    }
}
