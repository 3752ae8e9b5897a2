/*
 * Shows wallpapers in a three-column staggered grid, loaded page by page from ApiService, with
 * pull-to-refresh, endless scrolling and interstitial ads for non-premium users. onCreateView
 * hands separate WallpaperClickListener objects to the adapter, refresh layout and
 * EndlessScrollListener, all sharing this fragment's adCounter and interstitialAd.
 * loadItems(false) starts over at offset 0, loadItems(true) appends the next page, and
 * addItemsFromJson turns each answer into items. loadInterstitial stores an ad asynchronously,
 * WallpaperAdCallback clears it after showing, and openDetails launches WallpaperDetailsActivity
 * directly or after the ad.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import network.ApiService;
import app.slides.WallpaperAdapter;
import app.wallpaper.support.AppPreferences;
import com.zalvinor.activity.WallpaperDetailsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wolverine.wallpaper.R;
import model.WallpaperItem;
import paging.EndlessScrollListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperFragment extends Fragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public WallpaperAdapter adapter;
    public ArrayList<WallpaperItem> items = new ArrayList<>();
    /**
     * Entries received since the last reset; the next page request starts from here.
     */
    public int offset = 0;
    public int pageSize = 15;
    public EndlessScrollListener scrollListener;
    public FragmentActivity activity;
    /**
     * Null until a load succeeds; a failed load or WallpaperAdCallback's shown event sets it back
     * to null, and a click shows it only when it is non-null.
     */
    public InterstitialAd interstitialAd;
    public AppPreferences prefs;
    /**
     * Incremented on each click by a non-premium user; even values are ad turns, shared by all
     * WallpaperClickListener objects of this fragment.
     */
    public int adCounter = 0;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_recyclerview, container, false);
        activity = getActivity();
        prefs = new AppPreferences(activity);
        adapter = new WallpaperAdapter(activity, items, new WallpaperClickListener(this));
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new WallpaperClickListener(this));
        recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns; this manager is also passed to the EndlessScrollListener below.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);
        this.scrollListener = new EndlessScrollListener(staggeredGridLayoutManager);
        scrollListener.listener = new WallpaperClickListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        RecyclerView.OnScrollListener onScrollListener = new WallpaperScrollStub();
        recyclerView.addOnScrollListener(onScrollListener);

        // Non-premium users get an ad preloaded here when the app process is at least STARTED, so
        // the first ad-turn click may already have one.
        if (!prefs.isPremium()) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                loadInterstitial();
            }
        }

        loadItems(false);
        return view;
    }

    /**
     * loadMore false starts over at offset 0 with pageSize 15; true fetches the page after the
     * shown entries. Example: with offset 15 after one full page, loadItems(true) asks for 15
     * entries starting at 15.
     */
    public final void loadItems(final boolean loadMore) {

        if (!loadMore) {
            offset = 0;
            pageSize = 15;
            items.clear();
            adapter.notifyDataSetChanged();
        } else {
            // show the loading row once the current layout pass is done
            new Handler().post(adapter::addLoading);
        }

        // Sends the endpoint name, a fixed "155", pageSize and offset as strings; enqueue returns
        // immediately and offset changes only when the answer arrives.
        ApiService.getInstance().request("getCategoryWallpaper", "155", String.valueOf(pageSize), String.valueOf(offset)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A pull-to-refresh answer just stops the spinner; a load-more answer removes the
                // loading row that was posted before the request.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                } else if (loadMore) {
                    adapter.removeLastItem();
                }

                try {
                    // An unsuccessful HTTP answer gives a null body from Retrofit, so the next
                    // line throws and the catch runs.
                    JsonObject responseJsonObject = response.body();
                    int status = responseJsonObject.get("status").getAsInt();

                    if (status == 1) {
                        JsonArray jsonArray = responseJsonObject.get("result").getAsJsonObject().get("listArray").getAsJsonArray();
                        // Advanced by the array length before parsing: 15 plus a page of 15 gives
                        // 30, including entries addItemsFromJson might skip.
                        offset = offset + jsonArray.size();
                        addItemsFromJson(WallpaperFragment.this, jsonArray);
                        // Paging is re-armed after a status 1 page; another status means no more
                        // pages, and keeps it off.
                        scrollListener.loading = false;
                    } else {
                        // Another status on a fresh load leaves the grid empty; on a load-more the
                        // shown rows remain.
                        if (!loadMore) {
                            items.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // A malformed answer re-arms paging, so a later scroll asks again.
                    scrollListener.loading = false;
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Cleans up the spinner or loading row like onResponse; a failed refresh keeps an
                // empty grid, since items was cleared before the request.
                t.printStackTrace();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                } else if (loadMore) {
                    adapter.removeLastItem();
                }
                // A later scroll asks for the page again.
                scrollListener.loading = false;
            }
        });
    }

    /**
     * Reads id, image, type, thumbImage and dateTimeAdded. A missing field stops the loop; the
     * entries before it are still shown.
     */
    public static void addItemsFromJson(WallpaperFragment fragment, JsonArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                // An entry that is not an object, or a field with a JSON null value, also throws
                // and stops the loop there.
                JsonObject itemObject = jsonArray.get(i).getAsJsonObject();
                WallpaperItem itemModel = new WallpaperItem();
                itemModel.id = itemObject.get("id").getAsString();
                itemModel.image = itemObject.get("image").getAsString();
                itemModel.type = itemObject.get("type").getAsString();
                itemModel.thumbImage = itemObject.get("thumbImage").getAsString();
                itemModel.dateTimeAdded = itemObject.get("dateTimeAdded").getAsString();

                fragment.items.add(itemModel);
            }
            fragment.adapter.notifyDataSetChanged();

        } catch (Exception e1) {
            e1.printStackTrace();
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the full loaded list, the position and the chosen item; position must still be a
     * valid index when this runs, which may be after an ad.
     */
    public final void openDetails(int position) {
        Intent intent = new Intent(activity, WallpaperDetailsActivity.class);
        intent.putExtra("list", items);
        intent.putExtra("position", position);
        intent.putExtra("details", items.get(position));
        startActivity(intent);
    }

    /**
     * Starts one asynchronous interstitial load for the ad unit from prefs.getInterstitial; the
     * callback later stores the ad, or null when loading fails.
     */
    public final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, prefs.getInterstitial(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

}
