/*
 * Shows saved favourite wallpapers in a RecyclerView. Each FavouriteItem is bound to a
 * Glide-loaded image and a favourite icon whose drawable comes from a database lookup at bind
 * time. items holds the full list and filteredItems the displayed one; both start as the same
 * list, and getFilter replaces filteredItems with items whose image string matches. Null entries
 * render as a progress row. Tapping the icon goes through PositionClickListener type 2 to the
 * listener with the bound position, and the image itself gets no click handler here.
 */
package app.slides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wolverine.wallpaper.R;

import app.wallpaper.support.ItemClickListener;

import database.DatabaseProvider;
import holder.ProgressViewHolder;
import model.FavouriteItem;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public final class FavouriteListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ItemClickListener listener;
    /**
     * Displayed rows, where null entries are progress rows. It is the same object as items until a
     * filter publishes a new list.
     */
    public List<FavouriteItem> filteredItems;
    public List<FavouriteItem> items;

    public final class FavouriteViewHolder extends RecyclerView.ViewHolder {
        public ImageView favourite;
        public ImageView image;

        public FavouriteViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivImage);
            this.favourite = view.findViewById(R.id.ivFavourite);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // The id equals the position, so it shifts whenever rows move.
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List<FavouriteItem> list = this.filteredItems;
        if (list != null) {
            return list.size();
        }
        // A null list is reported as zero rows.
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // 1 selects the progress layout and 0 the favourite layout, matching the branches in
        // onCreateViewHolder.
        return this.filteredItems.get(position) == null ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new FavouriteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_wallpaper_list_item, viewGroup, false));
        } else if (viewType == 1) {
            holder = new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progressbar, viewGroup, false));
        }
        if (holder != null) {
            return holder;
        }
        // Any other view type falls back to a favourite holder without a view
        return new FavouriteViewHolder(null);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String imageUrl;
        FavouriteItem favouriteItem = this.filteredItems.get(position);
        if (viewHolder instanceof FavouriteViewHolder) {
            FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder) viewHolder;
            // Prefers the thumbnail, then the full image, and otherwise uses an empty string, with
            // the loader drawable as placeholder and error image.
            if (!favouriteItem.getThumbImage().isEmpty()) {
                imageUrl = favouriteItem.getThumbImage();
            } else {
                imageUrl = favouriteItem.getImage().isEmpty() ? "" : favouriteItem.getImage();
            }
            Glide.with(this.context).load(imageUrl).thumbnail(Glide.with(this.context).load(R.drawable.loader)).error(Glide.with(this.context).load(R.drawable.loader)).centerCrop().into(favouriteViewHolder.image);
            // The icon is shown on every bind; this layout is the same one WallpaperListAdapter
            // inflates for its wallpaper rows.
            favouriteViewHolder.favourite.setVisibility(View.VISIBLE);
            // Calls refresh on the provider and then looks the item up by image id. This happens
            // once for every bound row, on the thread doing the binding.
            DatabaseProvider.getInstance(this.context).refresh();
            RealmResults<FavouriteItem> results = DatabaseProvider.getInstance(this.context).findByImageId(favouriteItem.getImageId());
            // Any stored row with this image id gives the favourited drawable; a null or empty
            // result gives the favourite drawable. Both branches are set so that a recycled holder
            // never keeps the previous row's icon.
            if (results != null && results.size() > 0) {
                favouriteViewHolder.favourite.setImageDrawable(this.context.getResources().getDrawable(R.drawable.favourited));
            } else {
                favouriteViewHolder.favourite.setImageDrawable(this.context.getResources().getDrawable(R.drawable.favourite));
            }
            // The click goes on the icon, with the position captured now; type 2 routes it to this
            // adapter's listener.
            favouriteViewHolder.favourite.setOnClickListener(new PositionClickListener(this, position, 2));
        }
    }

    /**
     * The raw List is stored unchecked in both fields, so its elements must be FavouriteItem or
     * null.
     */
    public FavouriteListAdapter(Context context, List list, ItemClickListener itemClickListener) {
        this.context = context;
        this.items = list;
        this.filteredItems = list;
        this.listener = itemClickListener;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return new Filter() {
            @Override // android.widget.Filter
            public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // The cast needs an ArrayList. An empty query publishes items itself, which makes
                // the two fields share one list again.
                FavouriteListAdapter.this.filteredItems = (ArrayList) filterResults.values;
                FavouriteListAdapter.this.notifyDataSetChanged();
            }

            // Runs on the Filter's background thread and builds a new list only for non-empty
            // queries.
            @Override // android.widget.Filter
            public final Filter.FilterResults performFiltering(CharSequence charSequence) {
                String lowerCase = charSequence.toString().toLowerCase();
                List matches = new ArrayList();
                if (lowerCase.isEmpty()) {
                    // Example: "" returns items unchanged, while "SKY" lowercases to "sky" and
                    // keeps an item whose image string contains sky in any case.
                    matches = FavouriteListAdapter.this.items;
                } else {
                    for (FavouriteItem favouriteItem : FavouriteListAdapter.this.items) {
                        // Matches against the image string, case-insensitively with the default
                        // locale. The null loading row matches no query.
                        if (favouriteItem != null && favouriteItem.getImage().toLowerCase().contains(lowerCase.toLowerCase())) {
                            matches.add(favouriteItem);
                        }
                    }
                }
                // Only publishResults swaps filteredItems, on the main thread.
                Filter.FilterResults results = new Filter.FilterResults();
                results.values = matches;
                return results;
            }
        };
    }
}
