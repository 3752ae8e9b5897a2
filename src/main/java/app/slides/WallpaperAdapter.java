/*
 * Feeds a RecyclerView of wallpaper thumbnails that can be narrowed by name through getFilter and
 * extended with a trailing loading row. All binding reads filteredItems. It starts as the very
 * same list object as items and is replaced by a new list once a non-empty query is published. A
 * null entry in it marks the loading row and maps to view type 1. addLoading and removeLastItem
 * edit filteredItems in place, so while no filter is active they also change items.
 */
package app.slides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wolverine.wallpaper.R;

import app.wallpaper.support.ItemClickListener;

import holder.ProgressViewHolder;
import model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public Context context;
    
    public List<WallpaperItem> items;
    
    /**
     * Drives every count, view type and bind, while items serves only as the source for filtering.
     */
    public List<WallpaperItem> filteredItems;
    
    public ItemClickListener listener;

    public WallpaperAdapter(Context context, List<WallpaperItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                // A local list: only publishResults swaps the field, on the main thread.
                List<WallpaperItem> filteredItems;
                // An empty query returns items itself, not a copy, so afterwards filteredItems and
                // items are again one list.
                if (query.isEmpty()) {
                    filteredItems = items;
                } else {
                    List<WallpaperItem> filtered = new ArrayList<>();
                    for (WallpaperItem item : items) {
                        // This is a case-insensitive substring match: query "Sun" keeps an item
                        // whose name is "sunset". The null progress row matches no query.
                        if (item != null && item.name.toLowerCase().contains(query.toLowerCase())) {
                            filtered.add(item);
                        }
                    }
                    filteredItems = filtered;
                }
                FilterResults results = new FilterResults();
                results.values = filteredItems;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredItems = (ArrayList<WallpaperItem>) filterResults.values;
                // The new list can differ at any position, so the whole set is reported as changed
                // rather than as finer change events.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so they shift after filtering.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, added by addLoading, is the loading row (type 1), and every other entry is
        // a wallpaper (type 0).
        return filteredItems.get(position) == null ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_wallpaper_list_item, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            // The loading row gets a ProgressViewHolder, which onBindViewHolder leaves untouched
            // because it is not a WallpaperViewHolder.
            return new ProgressViewHolder(view);
        }

        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // item is non-null whenever the holder is a WallpaperViewHolder, because null entries map
        // to view type 1.
        WallpaperItem item = filteredItems.get(position);
        if (holder instanceof WallpaperViewHolder) {
            String imageUrl = "";
            
            WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
            
            // thumbImage takes precedence over image. If both are empty, imageUrl stays "".
            if (!item.thumbImage.isEmpty()) {
                imageUrl = item.thumbImage;
            } else if (!item.image.isEmpty()){
                imageUrl = item.image;
            }

            // type is null-checked here, so items without it simply hide the video icon.
            if (item.type != null && item.type.equals("1")) {
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoIcon.setVisibility(View.GONE);
            }
            
            // Glide shows the loader drawable as a thumbnail while the image loads, and again if
            // the load fails.
            Glide.with(context).load(imageUrl).thumbnail(Glide.with(context).load(R.drawable.loader)).error(Glide.with(context).load(R.drawable.loader)).centerCrop().into(viewHolder.image);
    
            // The position is captured at bind time and passed with 4 and this adapter to
            // PositionClickListener.
            viewHolder.image.setOnClickListener(new PositionClickListener(this, position, 4));
        }
    }

    /**
     * Appends the null loading row and notifies only that slot.
     */
    public void addLoading() {
        filteredItems.add(null);
        // The new row sits at the old size, so with 10 items it is inserted at index 10.
        notifyItemInserted(filteredItems.size() - 1);
    }

    public void removeLastItem() {
        if (filteredItems.size() > 0) {
            filteredItems.remove(filteredItems.size() - 1);
            // After removal, the size equals the removed index: with 11 rows, index 10 goes and
            // size() is 10, which is the slot reported.
            notifyItemRemoved(filteredItems.size());
        }
    }

    /**
     * Holds the thumbnail and the video badge, which onBindViewHolder shows only for items whose
     * type is "1".
     */
    public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView image;
        
        public ImageView videoIcon;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            videoIcon = itemView.findViewById(R.id.ivVideo);
        }
    }
}
