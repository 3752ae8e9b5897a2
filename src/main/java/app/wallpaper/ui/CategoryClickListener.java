/*
 * Routes the category grid's events back to CategoryFragment: a tapped item opens
 * CategoryViewActivity with that item as the "details" extra, reaching the end loads the next
 * page, and a pull-to-refresh reloads from the start.
 */
package app.wallpaper.ui;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.support.ItemClickListener;
import com.zalvinor.activity.CategoryViewActivity;
import paging.PagingListener;

public final class CategoryClickListener implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener, PagingListener {

    public final CategoryFragment fragment;

    public CategoryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes fragment.items, so it must match the rows the adapter currently shows.
        fragment.startActivity(new Intent(fragment.activity, CategoryViewActivity.class)
                .putExtra("details", fragment.items.get(position)));
    }

    @Override
    public void onLoadMore() {
        fragment.loadItems(true);
    }

    @Override
    public void onRefresh() {
        fragment.loadItems(false);
    }

}
