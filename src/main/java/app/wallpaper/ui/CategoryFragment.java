/*
 * Shows categories in a two-column staggered grid, fetched in pages from ApiService, with
 * pull-to-refresh and endless scrolling. onCreateView builds the views, gives separate
 * CategoryClickListener objects, each holding only this fragment, to the adapter, the refresh
 * layout and the EndlessScrollListener, then requests the first page. loadItems(false) resets
 * offset, pageSize and items; loadItems(true) shows a loading row and continues after offset. The
 * asynchronous answer is parsed by addItemsFromJson into items, the list handed to the adapter,
 * then offset advances and scrollListener.loading is cleared.
 */
package app.wallpaper.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import network.ApiService;
import app.slides.CategoryListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wolverine.wallpaper.R;
import model.WallpaperItem;
import paging.EndlessScrollListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public CategoryListAdapter adapter;
    public ArrayList<WallpaperItem> items = new ArrayList<>();
    public EndlessScrollListener scrollListener;
    /**
     * Entries received since the last reset, sent as the start position of the next page request.
     */
    public int offset = 0;
    /**
     * Replaced by 15 in the loadItems(false) call from onCreateView, before the first request goes
     * out.
     */
    public int pageSize = 10;
    public FragmentActivity activity;
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item_recyclerview, container, false);
        activity = getActivity();
        adapter = new CategoryListAdapter(activity, items, new CategoryClickListener(this));
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new CategoryClickListener(this));
        recyclerView = view.findViewById(R.id.recyclerView);
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);
        this.scrollListener = new EndlessScrollListener(staggeredGridLayoutManager);
        scrollListener.listener = new CategoryClickListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        RecyclerView.OnScrollListener onScrollListener = new CategoryScrollStub();
        recyclerView.addOnScrollListener(onScrollListener);
        // Called last because loadItems uses adapter, swipeRefresh and scrollListener, all set
        // above.
        loadItems(false);
        return view;
    }

    /**
     * With loadMore false the grid restarts at offset 0; with true it continues after the entries
     * already shown. Example: after two full pages offset is 30, so loadItems(true) asks for 15
     * entries starting at 30.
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

        // Arguments are the endpoint name, a fixed "155", the page size and the offset, all as
        // strings; enqueue returns at once and the answer arrives in one of the two methods below.
        ApiService.getInstance().request("getCategoryList", "155", String.valueOf(pageSize), String.valueOf(offset)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A refresh answer only stops the spinner; a load-more answer first removes the
                // loading row posted before the request.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                } else if (loadMore) {
                    adapter.removeLastItem();
                }

                try {
                    // Retrofit gives a null body for an unsuccessful HTTP answer, so the next line
                    // then throws into the catch below.
                    JsonObject responseJsonObject = response.body();
                    int status = responseJsonObject.get("status").getAsInt();

                    if (status == 1) {
                        JsonArray jsonArray = responseJsonObject.get("result").getAsJsonObject().get("listArray").getAsJsonArray();
                        // Counted from the array length before parsing: offset 15 plus 15 entries
                        // gives 30, even if addItemsFromJson stops partway.
                        offset = offset + jsonArray.size();
                        addItemsFromJson(CategoryFragment.this, jsonArray);
                        // Paging is re-armed after a status 1 page; another status means no more
                        // pages, and keeps it off.
                        scrollListener.loading = false;
                    } else {
                        // With a status other than 1, a fresh load leaves the grid empty while a
                        // load-more keeps what is already shown.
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
                // Cleans up the spinner or loading row as onResponse does; after a failed refresh
                // the grid stays empty, since items was cleared before the request.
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
     * Appends one item per entry. A missing field throws and stops the loop; earlier entries stay
     * and are shown.
     */
    public static void addItemsFromJson(CategoryFragment fragment, JsonArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                // An entry that is not a JSON object, or a field holding JSON null, also throws
                // and ends the loop at that entry.
                JsonObject itemObject = jsonArray.get(i).getAsJsonObject();
                WallpaperItem itemModel = new WallpaperItem();
                itemModel.id = itemObject.get("id").getAsString();
                itemModel.name = itemObject.get("name").getAsString();
                itemModel.appLink = itemObject.get("appLink").getAsString();
                itemModel.bannerVideo = itemObject.get("bannerVideo").getAsString();
                itemModel.image = itemObject.get("image").getAsString();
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

}
