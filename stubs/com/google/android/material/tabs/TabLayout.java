// Stand-in for the Material Components TabLayout (the served build has none of the members called
// here): a row of icon tabs; a tap selects a tab and tells the listeners; h_2 follows a ViewPager.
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

    private final List<g_2> tabs = new ArrayList<>();
    private final List<d_2> listeners = new ArrayList<>();
    private g_2 selected;
    private int tabGravity = GRAVITY_FILL;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A new tab, not yet added. */
    public g_2 j() {
        return new g_2(this);
    }

    /** Adds the tab at the end; the first tab added becomes the selected one. */
    public void b(g_2 tab) {
        tab.d = tabs.size();
        tabs.add(tab);
        addView(tab.view, tabParams());
        if (selected == null) {
            select(tab);
        }
    }

    /** The tab at index, or null. */
    public g_2 i(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void a(d_2 listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        for (g_2 tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    private LayoutParams tabParams() {
        return tabGravity == GRAVITY_FILL ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** Selects tab: the old one is told a(), the new one b(tab); the selected one again gives c(). */
    void select(g_2 tab) {
        if (tab == selected) {
            for (d_2 listener : new ArrayList<>(listeners)) listener.c();
            return;
        }
        if (selected != null) {
            selected.view.setSelected(false);
            for (d_2 listener : new ArrayList<>(listeners)) listener.a();
        }
        selected = tab;
        tab.view.setSelected(true);
        for (d_2 listener : new ArrayList<>(listeners)) listener.b(tab);
    }

    /** One tab: icon a, position d, shown by an ImageView. */
    public static class g_2 {
        public Drawable a;
        public int d = -1;
        final ImageView view;

        g_2(TabLayout parent) {
            view = new ImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setOnClickListener(v -> parent.select(this));
        }

        /** Sets the icon from a drawable resource (a copy of its own, so tinting it touches no other user). */
        public void a(int drawableRes) {
            a = ContextCompat.getDrawable(view.getContext(), drawableRes).mutate();
            view.setImageDrawable(a);
        }
    }

    /** Tab selection listener: a() tab unselected, b(tab) tab selected, c() tab reselected. */
    public interface d_2 {
        void a();

        void b(g_2 tab);

        void c();
    }

    /** Selects the tab of the page the pager settles on. */
    public static class h_2 implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public h_2(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            g_2 tab = tabLayout.i(position);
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
