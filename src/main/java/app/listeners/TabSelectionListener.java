package app.listeners;

import com.zalvinor.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps viewPager in step with tab selection. Only b acts, setting the current item to tab.d; a
 * and c do nothing.
 */
public final class TabSelectionListener implements TabLayout.d_2 {

    public final MainActivity activity;

    @Override
    public void a() {}

    @Override
    public void b(TabLayout.g_2 tab) {
        activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void c() {}

    public TabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }
}
