// Stand-in for the Material Components tab indicator interpolator (package-private in the served
// build): the indicator spans a tab's width and slides linearly between two tabs.
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TabIndicatorInterpolator {

    /** The tab's horizontal extent; an empty rect for no tab. */
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        return tab == null ? new RectF() : new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    /** Moves the indicator's left and right edges from fromTab toward toTab by offset (0 to 1). */
    public void updateIndicatorForOffset(TabLayout tabLayout, View fromTab, View toTab, float offset, Drawable indicator) {
        RectF from = calculateIndicatorWidthForTab(tabLayout, fromTab);
        RectF to = calculateIndicatorWidthForTab(tabLayout, toTab);
        indicator.setBounds(Math.round(from.left + offset * (to.left - from.left)), indicator.getBounds().top,
                Math.round(from.right + offset * (to.right - from.right)), indicator.getBounds().bottom);
    }
}
