/*
 * Shows a list of wallpaper categories in a RecyclerView. Each non-null WallpaperItem becomes a
 * row with a title, a hidden more label and a Glide-loaded image, and each null entry becomes a
 * progress row. The adapter keeps two lists: items is the full source and filteredItems is what is
 * displayed, and both start as the same list object. getFilter narrows filteredItems by name,
 * while addLoading and removeLastItem add and remove the trailing progress row. Image taps go
 * through PositionClickListener type 0 to the listener, with the position that was bound.
 */
package app.slides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wolverine.wallpaper.R;

import app.wallpaper.support.ItemClickListener;

import holder.ProgressViewHolder;
import model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

public final class CategoryListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ItemClickListener listener;
    /**
     * Rows read by getItemCount, getItemViewType and onBindViewHolder, where null entries are
     * progress rows. It is the same object as items until a filter publishes a new list.
     */
    public List<WallpaperItem> filteredItems;
    /**
     * Unfiltered source read by performFiltering. The constructor stores one list in both fields,
     * so addLoading and removeLastItem also change this list until a non-empty filter replaces
     * filteredItems.
     */
    public List<WallpaperItem> items;

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView more;
        public TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.tvTitle);
            this.more = view.findViewById(R.id.tvMore);
            this.image = view.findViewById(R.id.ivImage);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List<WallpaperItem> list = this.filteredItems;
        if (list != null) {
            return list.size();
        }
        // A null list counts as empty rather than failing.
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // View type 1 marks the null progress row and 0 marks a category; onCreateViewHolder
        // switches on these same values.
        return this.filteredItems.get(position) == null ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_category_list_item, viewGroup, false));
        } else if (viewType == 1) {
            holder = new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progressbar, viewGroup, false));
        }
        if (holder != null) {
            return holder;
        }
        // Any other view type falls back to a category holder without a view
        return new CategoryViewHolder(null);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String imageUrl;
        WallpaperItem item = this.filteredItems.get(position);
        if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            categoryViewHolder.title.setText(item.name);
            item.appLink.isEmpty();
            // The more label is hidden on every bind, whatever the item holds.
            categoryViewHolder.more.setVisibility(View.GONE);
            // Prefers thumbImage, then image, and passes an empty string when both are
            // empty. The loader drawable serves as both placeholder and error image.
            if (!item.thumbImage.isEmpty()) {
                imageUrl = item.thumbImage;
            } else {
                imageUrl = item.image.isEmpty() ? "" : item.image;
            }
            Glide.with(this.context).load(imageUrl).thumbnail(Glide.with(this.context).load(R.drawable.loader)).error(Glide.with(this.context).load(R.drawable.loader)).centerCrop().into(categoryViewHolder.image);
            // The position is captured now, at bind time. Type 0 makes the listener cast its
            // target back to this adapter and call listener.onItemClick with that position.
            categoryViewHolder.image.setOnClickListener(new PositionClickListener(this, position, 0));
        }
    }

    public CategoryListAdapter(Context context, List<WallpaperItem> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.items = list;
        this.filteredItems = list;
        this.listener = itemClickListener;
    }

    /**
     * Appends the null loading row and notifies only that slot.
     */
    public final void addLoading() {
        this.filteredItems.add(null);
        // The null lands at index size - 1; for example, a 20-item list gets the progress row at
        // index 19.
        notifyItemInserted(this.filteredItems.size() - 1);
    }

    public final void removeLastItem() {
        // This guard stops an empty list from calling remove(-1).
        if (this.filteredItems.size() > 0) {
            List<WallpaperItem> list = this.filteredItems;
            list.remove(list.size() - 1);
            // After removal, the new size equals the removed index. For example, with 21 rows,
            // index 20 is removed and 20 is notified.
            notifyItemRemoved(this.filteredItems.size());
        }
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return new Filter() {
            @Override // android.widget.Filter
            public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // The cast needs an ArrayList. On an empty query the result is items itself, so
                // filteredItems becomes the same object as items again.
                CategoryListAdapter.this.filteredItems = (ArrayList) filterResults.values;
                CategoryListAdapter.this.notifyDataSetChanged();
            }

            // Runs on the Filter's background thread and reads items directly; the matches reach
            // the adapter only through publishResults.
            @Override // android.widget.Filter
            public final Filter.FilterResults performFiltering(CharSequence charSequence) {
                // Case-insensitive substring match on name, lowercased with the default locale.
                String lowerCase = charSequence.toString().toLowerCase();
                List matches = new ArrayList();
                if (lowerCase.isEmpty()) {
                    // An empty query restores the full list by reference, so any progress row in
                    // items comes back too, while non-empty queries drop it.
                    matches = CategoryListAdapter.this.items;
                } else {
                    // Example: the query "Nat" becomes "nat", and a category named "Nature"
                    // lowercases to "nature", which contains it, so that category is kept.
                    for (WallpaperItem item : CategoryListAdapter.this.items) {
                        // The null loading row matches no query.
                        if (item != null && item.name.toLowerCase().contains(lowerCase.toLowerCase())) {
                            matches.add(item);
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
