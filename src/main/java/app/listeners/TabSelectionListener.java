package app.listeners;

import com.zalvinor.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps viewPager in step with tab selection. Only onTabSelected acts, setting the current item to
 * the tab's position; the other two do nothing.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    public TabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }
}
