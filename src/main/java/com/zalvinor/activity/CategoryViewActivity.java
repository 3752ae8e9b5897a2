/*
 * Shows one category's wallpapers in a three-column grid and loads them page by page from the API.
 * onCreate reads the category from the "details" extra, builds the adapter over the wallpapers
 * list, wires the views in init, may start loading an interstitial, and then requests the first
 * page. Each successful response moves offset forward by the number of items returned, and
 * parseWallpapers appends those items to the list the adapter draws from. Paging is gated by the
 * scroll listener's loading flag, which the response handlers set back to false. The refresh
 * listener and the paging callback are both CategoryListener instances.
 */
package com.zalvinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.DeferredAction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.listeners.BaseAdActivity;
import app.listeners.CategoryListener;
import app.slides.WallpaperListAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wolverine.wallpaper.R;

import paging.EndlessScrollListener;

import model.WallpaperItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiService;

public class CategoryViewActivity extends BaseAdActivity {

    /**
     * Both response handlers stop its spinner when a request finishes.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    // Recyclerview and adapter
    public RecyclerView recyclerView;
    /**
     * Built in onCreate over the wallpapers list; every change to that list here is followed by a
     * notify call on this adapter.
     */
    public WallpaperListAdapter adapter;
    /**
     * Created in init over the grid's layout manager; the response handlers write its loading
     * flag.
     */
    public EndlessScrollListener scrollListener;

    // Wallpaper list
    public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

    // Interstitial AD
    public InterstitialAd interstitialAd;

    /**
     * Replaced by the "details" extra when one is present; otherwise it stays a new item, and its
     * id decides in onCreate whether any request is made.
     */
    public WallpaperItem category = new WallpaperItem();
    /**
     * Set to this in onCreate and used as the Context for the adapter, intents and ad loading.
     */
    public CategoryViewActivity context;

    // Declare pagination parameters
    public int offset = 0;
    /**
     * Items asked for per request; offset holds the next start index. Example: after two full
     * pages of 12, offset is 24, so the third request asks for 12 items from index 24.
     */
    public int pageSize = 12;
    /**
     * The value offset goes back to on each fresh load (loadMore false).
     */
    public int initialOffset = 0;
    // Non-premium taps so far; an even count makes the next tap try an interstitial.
    public int adCounter = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_view);

        context = this;

        // Setup toolbar
        setupToolbar(getResources().getString(R.string.app_name));
        // Without the "details" extra the toolbar keeps the app name and the category stays the
        // default item.
        if (getIntent() != null && getIntent().hasExtra("details")) {
            category = (WallpaperItem) getIntent().getSerializableExtra("details");
            setupToolbar(category.name);
        }

        // The adapter must exist before init, because init sets it on the RecyclerView.
        adapter = new WallpaperListAdapter(context, wallpapers, category, new CategoryListener(this));
        init();

        // Interstitials load only for non-premium users and only while the app process is at least
        // STARTED.
        if (!prefs.isPremium()) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                loadInterstitialAd();
            }
        }

        // A request is made only when the category id is not the empty string; otherwise a toast
        // is shown and the grid stays empty.
        if (!category.id.equals("")) {
            loadCategoryWallpapers(false);
        } else {
            showToast("Something Went Wrong");
        }
    }

    public final void init() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new CategoryListener(this));

        recyclerView = findViewById(R.id.recyclerView);
        // Three columns, scrolling vertically; the same layout manager is also passed to
        // EndlessScrollListener below.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Add the optimizations
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.setAdapter(adapter);

        scrollListener = new EndlessScrollListener(staggeredGridLayoutManager);
        scrollListener.listener = new CategoryListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        // Second scroll listener with empty callbacks
        recyclerView.addOnScrollListener(new EmptyScrollListener());
    }

    /**
     * Sends a new ArrayList holding the whole current list, plus the tapped position and item.
     * Position must be a valid index, or get throws IndexOutOfBoundsException.
     */
    public final void openDetails(int position) {
        Intent intent = new Intent(context, WallpaperDetailsActivity.class);
        ArrayList<WallpaperItem> copy = new ArrayList<>(wallpapers);
        intent.putExtra("list", copy);
        intent.putExtra("position", position);
        intent.putExtra("details", wallpapers.get(position));
        startActivity(intent);
    }

    /**
     * Loading is asynchronous: interstitialAd changes only when one of the callbacks below runs,
     * and until then it keeps its earlier value, null at first. The ad unit id comes from prefs.
     */
    public final void loadInterstitialAd() {
        // Create a new ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the new ad.
        InterstitialAd.load(context, prefs.getInterstitial(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Save the ad and log message.
                CategoryViewActivity.this.interstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Log message and set the ad reference to null after failure.
                Log.i("TAG", loadAdError.getMessage());
                // After a failure the field is null, even if an earlier load had set it.
                CategoryViewActivity.this.interstitialAd = null;
            }
        });
    }

    /**
     * When loadMore is false this is a fresh load: the offset resets and the list empties before
     * the request. When it is true the next page is appended at the current offset.
     */
    public final void loadCategoryWallpapers(boolean loadMore) {
        if (!loadMore) {
            offset = initialOffset;
            wallpapers.clear();
            // Notifying here empties the grid at once, before any response arrives.
            adapter.notifyDataSetChanged();
        }

        // Handler() binds to the current thread's looper, so this DeferredAction runs after the
        // current work while the request below is in flight.
        new Handler().post(new DeferredAction(adapter, 5));

        // Make the API request with the updated offset
        ApiService.getInstance().request("getCategoryWallpaper", category.id, String.valueOf(pageSize), String.valueOf(offset)).enqueue(new Callback<JsonObject>() {
            @Override
            public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // This runs for every response, whatever its status, so a pull-to-refresh spinner
                // always stops.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                try {
                    JsonObject object = response.body();
                    // A null body or a missing status field throws here and ends in the catch
                    // below.
                    int status = object.get("status").getAsInt();
                    switch (status) {
                        case 1:
                            JsonObject result = object.get("result").getAsJsonObject();
                            JsonArray jsonArray = result.get("listArray").getAsJsonArray();
                            // Example: offset 12 with 12 items returned becomes 24, the start of
                            // the next page; an empty array leaves offset unchanged.
                            offset += jsonArray.size();
                            parseWallpapers(CategoryViewActivity.this, jsonArray);
                            // Status 1 re-enables paging, as do a malformed answer and a network
                            // failure; another status means no more pages and leaves it off.
                            scrollListener.loading = false;
                            break;
                        default:
                            // When fetching a next page, the items already shown are kept.
                            if (!loadMore) {
                                wallpapers.clear();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scrollListener.loading = false;
                }
            }

            @Override
            public final void onFailure(Call<JsonObject> call, Throwable throwable) {
                throwable.printStackTrace();
                // Offset did not move on failure, so a later scroll can retry the same page.
                scrollListener.loading = false;
                // A refresh only stops its spinner. Otherwise, when a next page failed, the last
                // entry of the adapter's filteredItems is dropped.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    if (loadMore) {
                        if (adapter.filteredItems.size() > 0) {
                            adapter.filteredItems.remove(adapter.filteredItems.size() - 1);
                            // Example: with 13 entries, index 12 is removed, and
                            // notifyItemRemoved(12) uses the new size of 12.
                            adapter.notifyItemRemoved(adapter.filteredItems.size());
                        }
                    }
                }
            }
        });
    }

    // Parsing json
    public static void parseWallpapers(CategoryViewActivity activity, JsonArray jsonArray) {
        // A missing field stops parsing at that item. Items added before it stay in the list and
        // are shown.
        try {
            // Items are appended in array order after those already present, so each page extends
            // the same list.
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject object = jsonArray.get(i).getAsJsonObject();
                WallpaperItem item = new WallpaperItem();
                // Every field is read as a string.
                item.id = object.get("id").getAsString();
                item.image = object.get("image").getAsString();
                item.type = object.get("type").getAsString();
                item.thumbImage = object.get("thumbImage").getAsString();
                item.dateTimeAdded = object.get("dateTimeAdded").getAsString();
                activity.wallpapers.add(item);
            }
            // One notifyDataSetChanged covers every item appended in this call.
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            activity.adapter.notifyDataSetChanged();
        }
    }

}
