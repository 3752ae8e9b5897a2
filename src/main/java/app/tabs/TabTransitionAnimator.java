/*
 * Moves a tab indicator drawable from one tab to another as progress runs from 0 to 1. The mode
 * picks an edge stretch eased with sine curves or a fade-out then fade-in. Both take widths from
 * calculateIndicatorWidthForTab and keep the drawable's top and bottom.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.FloatRange;

import animation.Interpolation;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabTransitionAnimator extends TabIndicatorInterpolator {
    public final int mode;

    public TabTransitionAnimator(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void updateIndicatorForOffset(TabLayout tabs, View fromTab, View toTab, float progress, Drawable indicator) {
        RectF bounds;
        float slideProgressLeft;
        float slideProgressRight;

        // Mode 0 stretches the indicator between the tabs; any other mode fades it across.
        switch (this.mode) {
            case 0:
                bounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabs, fromTab);
                RectF targetBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabs, toTab);
                // The edge heading toward the target uses the sine ease-out: at progress 0.5 it is
                // about 71% of the way and the trailing edge about 29%, so the indicator widens
                // mid-move. Both curves give 0 at 0 and 1 at 1.
                if (bounds.left < targetBounds.left) {
                    slideProgressLeft = easeInSine(progress);
                    slideProgressRight = (float) Math.sin(progress * Math.PI / 2.0);
                } else {
                    slideProgressLeft = (float) Math.sin(progress * Math.PI / 2.0);
                    slideProgressRight = easeInSine(progress);
                }

                indicator.setBounds(Interpolation.lerp((int) bounds.left, (int) targetBounds.left, slideProgressLeft), indicator.getBounds().top, Interpolation.lerp((int) bounds.right, (int) targetBounds.right, slideProgressRight), indicator.getBounds().bottom);
                break;
            default:
                // Bounds jump from the source tab to the target tab at progress 0.5, and the alpha
                // factor is remapped within the current half.
                if (progress < 0.5F) {
                    bounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabs, fromTab);
                    slideProgressLeft = Interpolation.remap(1.0F, 0.0F, 0.0F, 0.5F, progress);
                } else {
                    bounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabs, toTab);
                    slideProgressLeft = Interpolation.remap(0.0F, 1.0F, 0.5F, 1.0F, progress);
                }

                indicator.setBounds((int) bounds.left, indicator.getBounds().top, (int) bounds.right, indicator.getBounds().bottom);
                indicator.setAlpha((int) (255 * slideProgressLeft));
        }

    }

    /**
     * Computes 1 minus cos(progress times pi/2): 0 gives 0, 0.5 about 0.293, 1 gives 1.
     */
    public static float easeInSine(@FloatRange(from = 0.0,to = 1.0) float slideProgress) {
        double angle = slideProgress * Math.PI / 2.0;
        return (float) (1.0 - Math.cos(angle));
    }
}
