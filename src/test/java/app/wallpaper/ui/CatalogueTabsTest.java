/*
 * Runs MainActivity against the catalogue server and drives its three tabs as a user would:
 * scrolling to load pages, pulling to refresh and tapping rows. Each test builds the activity with
 * start(), finds a tab's fragment with page(), and reads the fragment's items, adapter and offset
 * fields directly. watch() turns adapter notifications into a string of letters, so a test can
 * wait for an exact order of loading-row inserts, removals and full changes. tap(), pull(),
 * watch() and assertDetails() are shared with the category screen's tests.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wolverine.wallpaper.R;
import com.zalvinor.activity.CategoryViewActivity;
import com.zalvinor.activity.MainActivity;
import com.zalvinor.activity.WallpaperDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URI;

import catalogue.CatalogueServer;

import model.WallpaperItem;
import network.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.startApp;
import static support.AppTestSupport.waitUntil;

/** MainActivity's three tabs: home and live grids with paging and refresh, categories, taps. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTabsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        startApp();
        // commit rather than apply writes the interstitial unit synchronously, before any activity
        // reads the preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("interstitial", "interstitial-unit").commit();
    }

    /**
     * Built inside each test, after setUp's preference write, so that a premium test can set its
     * flag first.
     */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeTabPagesFromReturnedOffsetAndRefreshesFromZero() throws Exception {
        start();
        WallpaperFragment home = page(0, WallpaperFragment.class);
        waitUntil(() -> home.items.size() == 15);
        assertEquals(3, ((StaggeredGridLayoutManager) home.recyclerView.getLayoutManager()).getSpanCount());
        StringBuilder events = watch(home.adapter, home.items);

        // 5000 px scrolls past the last row and asks for the next page: a null loading row is
        // appended (L) and removed (R), and then the whole list changes (C).
        home.recyclerView.scrollBy(0, 5000);
        waitUntil(() -> events.toString().equals("LRC"));
        assertEquals(20, home.items.size());
        // 15 + 5 = 20 items, and index 15 holds the first row of the new page, id 16.
        assertEquals("16", home.items.get(15).id);
        assertEquals(20, home.offset);

        // Past the data the server answers status 0: the list stays as it is.
        home.recyclerView.scrollBy(0, 5000);
        waitUntil(() -> events.toString().equals("LRCLRC"));
        assertEquals(20, home.items.size());
        assertFalse(home.items.contains(null));

        pull(home.swipeRefresh);
        // The pull's C is recorded synchronously, before the refresh request answers; once the
        // spinner stops, the list is the first page again, 15 rows from id 1.
        assertEquals("LRCLRCC", events.toString());
        waitUntil(() -> !home.swipeRefresh.isRefreshing());
        assertEquals(15, home.items.size());
        assertEquals("1", home.items.get(0).id);
    }

    /** A screen a little shorter than the default, so that the four live items overflow it. */
    @Test
    @Config(qualifiers = "h400dp")
    public void liveTabShowsVideoBadgesAndRefreshesFromZero() throws Exception {
        start();
        LiveWallpaperFragment live = page(1, LiveWallpaperFragment.class);
        waitUntil(() -> live.items.size() == 4);
        // The first row must be bound before its video badge can be checked.
        waitUntil(() -> live.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.VISIBLE, live.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.ivVideo).getVisibility());
        assertEquals(3, ((StaggeredGridLayoutManager) live.recyclerView.getLayoutManager()).getSpanCount());
        StringBuilder events = watch(live.adapter, live.items);

        // The next page starts at 4, past the data: status 0, and the four stay.
        live.recyclerView.scrollBy(0, 5000);
        waitUntil(() -> events.toString().equals("LRC"));
        assertEquals(4, live.items.size());

        pull(live.swipeRefresh);
        // As on the home tab, the pull records one C at once, and the refreshed list starts again
        // at id 21.
        assertEquals("LRCC", events.toString());
        waitUntil(() -> !live.swipeRefresh.isRefreshing());
        assertEquals(4, live.items.size());
        assertEquals("21", live.items.get(0).id);
    }

    @Test
    public void categoryTabOpensTheTappedCategory() throws Exception {
        start();
        CategoryFragment categories = page(2, CategoryFragment.class);
        waitUntil(() -> categories.items.size() == 3);
        // Tapping row 1 starts CategoryViewActivity with the tapped item, named City, as its
        // "details" extra.
        tap(categories.recyclerView, 1);
        assertEquals("City", ((TextView) categories.recyclerView.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.tvTitle)).getText().toString());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("City", ((WallpaperItem) next.getSerializableExtra("details")).name);

        StringBuilder events = watch(categories.adapter, categories.items);
        pull(categories.swipeRefresh);
        // The category list's refresh records only C, with no loading row or removal.
        assertEquals("C", events.toString());
        waitUntil(() -> !categories.swipeRefresh.isRefreshing());
        assertEquals(3, categories.items.size());
    }

    @Test
    public void homeTabAsksAgainForAPageThatFailed() throws Exception {
        start();
        WallpaperFragment home = page(0, WallpaperFragment.class);
        waitUntil(() -> home.items.size() == 15);
        StringBuilder events = watch(home.adapter, home.items);
        // With the server stopped, the page request fails: only L and R are recorded, with no C,
        // and the 15 rows stay.
        CatalogueServer.stop();
        home.recyclerView.scrollBy(0, 5000);
        waitUntil(() -> events.toString().equals("LR"));

        CatalogueServer.start(URI.create(ApiService.BASE_URL).getPort());
        // Scrolling up and then down again asks for the same page, and after the restart it loads,
        // so the failed page was not counted as loaded.
        home.recyclerView.scrollBy(0, -5000);
        home.recyclerView.scrollBy(0, 5000);
        waitUntil(() -> home.items.size() == 20);
    }

    /** Non-premium: the 1st and 3rd taps show an interstitial first, the 2nd opens at once. */
    @Test
    public void homeTapsShowAnInterstitialEveryOtherTime() throws Exception {
        start();
        WallpaperFragment home = page(0, WallpaperFragment.class);
        waitUntil(() -> home.items.size() == 15);
        // Also waits for the interstitial to load, so the first tap finds one ready.
        waitUntil(() -> home.items.size() == 15 && home.interstitialAd != null);
        for (int position = 2; position < 5; position++) {
            tap(home.recyclerView, position);
            // Positions 2 and 4 are the 1st and 3rd taps: nothing starts on the tap itself, and
            // details follow only after the interstitial. Position 3 opens details at once.
            if (position != 3) {
                assertNull(shadowOf(main).getNextStartedActivity());
                waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            }
            assertDetails(shadowOf(main).getNextStartedActivity(), position);
            // The next interstitial must load before the following tap.
            waitUntil(() -> home.interstitialAd != null);
        }
    }

    @Test
    public void liveTapShowsAnInterstitialFirst() throws Exception {
        start();
        LiveWallpaperFragment live = page(1, LiveWallpaperFragment.class);
        waitUntil(() -> live.items.size() == 4 && live.interstitialAd != null);
        tap(live.recyclerView, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertDetails(shadowOf(main).getNextStartedActivity(), 1);
    }

    @Test
    public void premiumTapsOpenDetailsAtOnce() throws Exception {
        // commit makes the premium flag visible before start() builds the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("premiumStatus", true).commit();
        start();
        WallpaperFragment home = page(0, WallpaperFragment.class);
        waitUntil(() -> home.items.size() == 15);
        tap(home.recyclerView, 0);
        assertDetails(shadowOf(main).getNextStartedActivity(), 0);
        LiveWallpaperFragment live = page(1, LiveWallpaperFragment.class);
        waitUntil(() -> live.items.size() == 4);
        tap(live.recyclerView, 0);
        assertDetails(shadowOf(main).getNextStartedActivity(), 0);
    }

    /**
     * -1 as the default means a missing position extra fails against every real position.
     */
    public static void assertDetails(Intent intent, int position) {
        assertEquals(WallpaperDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
    }

    private <T extends Fragment> T page(int index, Class<T> type) throws Exception {
        main.viewPager.setCurrentItem(index);
        // A one-slot array, because the lambda may write into a captured object but may not
        // reassign a local. The last matching fragment wins.
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps the image of the row at position, as a user does. */
    public static void tap(RecyclerView list, int position) throws Exception {
        // scrollToPosition only requests a layout, so the holder is polled until the row is bound.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivImage).performClick();
    }

    /** A pull on the list: the spinner shows and the refresh listener runs. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The refresh listener is read from SwipeRefreshLayout's private mListener field, because
        // setRefreshing(true) shows the spinner but does not call the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first so tests can wait for isRefreshing() to turn false when the reload ends.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Records the adapter's changes: L a loading row added, R a row removed, C all changed. */
    public static StringBuilder watch(RecyclerView.Adapter<?> adapter, java.util.List<?> items) {
        StringBuilder events = new StringBuilder();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.append('C');
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                // Reads items when notified, after the adapter's list has changed, and looks only
                // at the first inserted row: null means a loading row, anything else gives I.
                // Events without an override here, such as range changes, leave no letter.
                events.append(items.get(start) == null ? 'L' : 'I');
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.append('R');
            }
        });
        return events;
    }
}
