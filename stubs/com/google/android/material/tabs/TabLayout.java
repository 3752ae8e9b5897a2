// Stand-in for the Material Components TabLayout. The served Material build can't be used: its
// TabIndicatorInterpolator, which app.tabs.TabTransitionAnimator extends, is package-private there.
// A row of icon tabs; a tap selects a tab and tells the listeners; TabLayoutOnPageChangeListener
// follows a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public static final int GRAVITY_FILL = 0;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;
    private int tabGravity = GRAVITY_FILL;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A new tab, not yet added. */
    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added becomes the selected one. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, tabParams());
        if (selected == null) {
            select(tab);
        }
    }

    /** The tab at index, or null. */
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    private LayoutParams tabParams() {
        return tabGravity == GRAVITY_FILL ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** Selects tab: the listeners hear the old one unselected and the new one selected, or the same one reselected. */
    void select(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabReselected(tab);
            return;
        }
        if (selected != null) {
            selected.view.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabUnselected(selected);
        }
        selected = tab;
        tab.view.setSelected(true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabSelected(tab);
    }

    /** One tab: an icon and a position, shown by an ImageView. */
    public static class Tab {
        private Drawable icon;
        private int position = -1;
        final ImageView view;

        Tab(TabLayout parent) {
            view = new ImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setOnClickListener(v -> parent.select(this));
        }

        /** Sets the icon from a drawable resource (a copy of its own, so tinting it touches no other user). */
        public Tab setIcon(int drawableRes) {
            icon = ContextCompat.getDrawable(view.getContext(), drawableRes).mutate();
            view.setImageDrawable(icon);
            return this;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** Selects the tab of the page the pager settles on. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = tabLayout.getTabAt(position);
            if (tab != null && tab != tabLayout.selected) {
                tabLayout.select(tab);
            }
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
