package com.zalvinor.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listeners.BaseAdActivity;
import app.listeners.CompositeListener;
import app.slides.FavouriteListAdapter;

import com.wolverine.wallpaper.R;

import database.DatabaseProvider;
import io.realm.Realm;
import model.FavouriteItem;

import java.util.ArrayList;

/**
 * Saved favourites in a three-column staggered grid. Tapping an item's favourite icon removes it
 * and reloads the list.
 */
public class FavouriteActivity extends BaseAdActivity {

    public Realm realm;

    public RecyclerView recyclerView;
    public FavouriteListAdapter adapter;
    // The adapter and CompositeListener share this list, so a position indexes both.
    public ArrayList<FavouriteItem> favourites = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_view);
        setupToolbar("Favourites");
        // Nothing here reloads on a pull, so the pull gesture is off.
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);

        realm = DatabaseProvider.getInstance(this).realm;

        recyclerView = findViewById(R.id.recyclerView);
        // Three spans; orientation 1 is vertical.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new FavouriteListAdapter(this, favourites, new CompositeListener(this, favourites, 0));
        recyclerView.setAdapter(adapter);
        refreshList();
    }

    /** Reloads the shown list from the database. */
    public final void refreshList() {
        favourites.clear();
        favourites.addAll(realm.where(FavouriteItem.class).findAll());
        adapter.notifyDataSetChanged();
    }
}
