/*
 * Opens CategoryViewActivity with a hand-built category as its "details" extra and checks its grid
 * against the catalogue server. The checks cover a null banner row before each page, paging from
 * offset, refresh, the banner link, error toasts and interstitials on taps. open() keeps the
 * activity in view, so each test reads its wallpapers, adapter, offset and initialOffset fields
 * directly. The tab tests' tap, pull and watch helpers are reused here.
 */
package com.zalvinor.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.wolverine.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import model.WallpaperItem;
import network.ApiService;

import static app.wallpaper.ui.CatalogueTabsTest.assertDetails;
import static app.wallpaper.ui.CatalogueTabsTest.pull;
import static app.wallpaper.ui.CatalogueTabsTest.tap;
import static app.wallpaper.ui.CatalogueTabsTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.startApp;
import static support.AppTestSupport.waitUntil;

/** One category's grid, opened as the category tab opens it (the category as "details"). */
@RunWith(RobolectricTestRunner.class)
public class CategoryViewActivityTest {

    private CategoryViewActivity view;

    @Before
    public void setUp() throws Exception {
        startApp();
        // Written synchronously, so the activity finds the interstitial unit when it is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("interstitial", "interstitial-unit").commit();
    }

    /** Category 1 of the catalogue: wallpapers 1 to 14, with a link. */
    private CategoryViewActivity open(String id) throws Exception {
        WallpaperItem category = new WallpaperItem();
        category.id = id;
        category.name = "Nature";
        // The banner click must open this link.
        category.appLink = "https://example.com/";
        category.image = ApiService.BASE_URL + "media/green.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryViewActivity.class)
                .putExtra("details", category);
        view = Robolectric.buildActivity(CategoryViewActivity.class, intent).setup().get();
        return view;
    }

    @Test
    public void showsItsOwnWallpapersUnderItsBannerAndPages() throws Exception {
        open("1");
        // 13 entries: the banner's null at index 0 and twelve wallpapers, ids 1 to 12.
        waitUntil(() -> view.wallpapers.size() == 13);
        assertEquals("Nature", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        assertNull(view.wallpapers.get(0));
        assertEquals("1", view.wallpapers.get(1).id);
        waitUntil(() -> view.recyclerView.findViewHolderForAdapterPosition(0) != null);
        android.view.View banner = view.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) banner.getLayoutParams()).isFullSpan());
        banner.findViewById(R.id.ivBannerImage).performClick();
        Intent link = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/", link.getDataString());

        // Page 2 from offset 12: the category's last two, after a banner row of their own.
        StringBuilder events = watch(view.adapter, view.wallpapers);
        view.recyclerView.scrollBy(0, 5000);
        // Paging here records L then C with no R: the loading row leaves in the full change. 13
        // entries, plus a second banner, plus 2 wallpapers, make 16; the last, id 14, sits at
        // index 15, and offset moves from 12 to 14.
        waitUntil(() -> events.toString().equals("LC"));
        assertEquals(16, view.wallpapers.size());
        assertEquals("14", view.wallpapers.get(15).id);
        assertEquals(14, view.offset);

        // Past the category's end the server answers status 0: what is shown stays.
        view.recyclerView.scrollBy(0, 5000);
        waitUntil(() -> events.toString().equals("LCLC"));
        assertEquals("14", view.wallpapers.get(15).id);

        pull(view.swipeRefreshLayout);
        waitUntil(() -> !view.swipeRefreshLayout.isRefreshing());
        // Refresh brings back the first page: 13 entries, with id 1 after the banner.
        assertEquals(13, view.wallpapers.size());
        assertEquals("1", view.wallpapers.get(1).id);
    }

    @Test
    public void refreshAnsweredWithStatusZeroLeavesTheListEmpty() throws Exception {
        open("1");
        waitUntil(() -> view.wallpapers.size() == 13);
        // Refresh starts from initialOffset. Set past the data, it gets status 0 as the answer,
        // and unlike a page past the end, this leaves the list empty.
        view.initialOffset = 100;
        pull(view.swipeRefreshLayout);
        waitUntil(() -> !view.swipeRefreshLayout.isRefreshing());
        assertTrue(view.wallpapers.isEmpty());
    }

    @Test
    public void missingOrEmptyCategorySaysSomethingWentWrong() throws Exception {
        // Built with no intent extras, it shows one toast; a category with an empty id shows a
        // second, so shownToastCount is 2.
        Robolectric.buildActivity(CategoryViewActivity.class).setup();
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        open("");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** Non-premium: an interstitial before the 1st and 3rd taps; the taps leave paging alone. */
    @Test
    public void tapsShowAnInterstitialEveryOtherTime() throws Exception {
        // Opened over the main screen, so the app is in the foreground and the ad preloads.
        Robolectric.buildActivity(MainActivity.class).setup();
        open("1");
        waitUntil(() -> view.wallpapers.size() == 13 && view.interstitialAd != null);
        // Positions 1 and 3 are the 1st and 3rd taps and wait for the interstitial; position 2
        // opens details at once.
        for (int position = 1; position < 4; position++) {
            tap(view.recyclerView, position);
            if (position != 2) {
                assertNull(shadowOf(view).getNextStartedActivity());
                waitUntil(() -> shadowOf(view).peekNextStartedActivity() != null);
            }
            assertDetails(shadowOf(view).getNextStartedActivity(), position);
            // The next interstitial must load before the following tap.
            waitUntil(() -> view.interstitialAd != null);
        }
        pull(view.swipeRefreshLayout);
        waitUntil(() -> !view.swipeRefreshLayout.isRefreshing());
        // After the taps, a refresh still brings back the first page from id 1.
        assertEquals("1", view.wallpapers.get(1).id);
    }

    @Test
    public void premiumTapOpensDetailsAtOnce() throws Exception {
        // commit sets the premium flag before open() builds the activity, which then opens details
        // on the first tap with no interstitial.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("premiumStatus", true).commit();
        open("1");
        waitUntil(() -> view.wallpapers.size() == 13);
        tap(view.recyclerView, 1);
        assertDetails(shadowOf(view).getNextStartedActivity(), 1);
    }
}
