/*
 * Shows wallpapers in a staggered grid. Each WallpaperItem becomes a Glide image with a video
 * badge, and each null entry becomes a full-width animated banner built from the featured item.
 * items holds the full list and filteredItems the displayed one; both start as the same list
 * object, and getFilter swaps filteredItems for name matches. addLoading appends the null banner
 * row. Image taps go through PositionClickListener type 1 to the listener, and a banner tap goes
 * to ActionClickListener only when the featured item has an app link.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.wolverine.wallpaper.R;

import app.listeners.ActionClickListener;
import app.wallpaper.support.ItemClickListener;

import model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * Source of the banner's image and app link. When it is null, banner rows are still created
     * but left unbound.
     */
    public WallpaperItem featured;
    public ItemClickListener listener;
    /**
     * Displayed rows, where null entries are banner rows. It is the same object as items until a
     * filter publishes a new list.
     */
    public List<WallpaperItem> filteredItems;
    /**
     * Unfiltered source read by performFiltering. addLoading also appends to it while the two
     * fields share one list.
     */
    public List<WallpaperItem> items;

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;

        public BannerViewHolder(View view) {
            super(view);
            this.bannerImage = view.findViewById(R.id.ivBannerImage);
        }
    }

    public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView video;

        public WallpaperViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivImage);
            this.video = view.findViewById(R.id.ivVideo);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // The id is the position, so it shifts whenever rows move.
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List<WallpaperItem> list = this.filteredItems;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // In this adapter, type 1 is the banner rather than a progress row; onCreateViewHolder
        // uses the same values.
        return this.filteredItems.get(position) == null ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new WallpaperViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_wallpaper_list_item, viewGroup, false));
        } else if (viewType == 1) {
            holder = new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_layout, viewGroup, false));
        }
        if (holder != null) {
            return holder;
        }
        // Any other view type falls back to a wallpaper holder without a view
        return new WallpaperViewHolder(null);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String imageUrl;
        WallpaperItem item = this.filteredItems.get(position);
        if (viewHolder instanceof WallpaperViewHolder) {
            WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) viewHolder;
            // Prefers thumbImage, then image, or else an empty string. The loader drawable
            // serves as both placeholder and error image.
            if (!item.thumbImage.isEmpty()) {
                imageUrl = item.thumbImage;
            } else {
                imageUrl = item.image.isEmpty() ? "" : item.image;
            }
            // A type of "1" shows the video badge, and any other value hides it. Both branches are
            // needed because holders are recycled, and a holder last used for a video would
            // otherwise keep its badge.
            if (item.type.equals("1")) {
                wallpaperViewHolder.video.setVisibility(View.VISIBLE);
            } else {
                wallpaperViewHolder.video.setVisibility(View.GONE);
            }
            Glide.with(this.context).load(imageUrl).thumbnail(Glide.with(this.context).load(R.drawable.loader)).error(Glide.with(this.context).load(R.drawable.loader)).centerCrop().into(wallpaperViewHolder.image);
            // The position is captured at bind time; type 1 routes the click to this adapter's
            // listener.
            wallpaperViewHolder.image.setOnClickListener(new PositionClickListener(this, position, 1));
        } else if ((viewHolder instanceof BannerViewHolder) && this.featured != null) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
            // The GIF is decoded at source size. DiskCacheStrategy.ALL caches both the source and the decoded data.
            Glide.with(this.context).asGif().load(this.featured.image).error(Glide.with(this.context).load(R.drawable.loader)).diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(bannerViewHolder.bannerImage);
            if (!this.featured.appLink.isEmpty()) {
                // ActionClickListener gets this adapter as its target with type 1. With an empty
                // appLink, no listener is attached here.
                bannerViewHolder.bannerImage.setOnClickListener(new ActionClickListener(this, 1));
            }
        }
    }

    /**
     * The same list goes into items and filteredItems, and featured may be null.
     */
    public WallpaperListAdapter(Context context, List<WallpaperItem> list, WallpaperItem wallpaperItem, ItemClickListener itemClickListener) {
        this.context = context;
        this.items = list;
        this.filteredItems = list;
        this.listener = itemClickListener;
        this.featured = wallpaperItem;
    }

    /**
     * Appends a null row, which shows as the banner, and notifies only that slot.
     */
    public final void addLoading() {
        this.filteredItems.add(null);
        // For example, with 30 items the banner is inserted and notified at index 30.
        notifyItemInserted(this.filteredItems.size() - 1);
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return new Filter() {
            @Override // android.widget.Filter
            public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // The cast needs an ArrayList, and an empty query publishes items itself.
                WallpaperListAdapter.this.filteredItems = (ArrayList) filterResults.values;
                WallpaperListAdapter.this.notifyDataSetChanged();
            }

            // Runs on the Filter's background thread; its result is applied only in
            // publishResults.
            @Override // android.widget.Filter
            public final Filter.FilterResults performFiltering(CharSequence charSequence) {
                String lowerCase = charSequence.toString().toLowerCase();
                List matches = new ArrayList();
                if (lowerCase.isEmpty()) {
                    // An empty query returns items by reference, so any banner row comes back,
                    // while non-empty queries always drop it.
                    matches = WallpaperListAdapter.this.items;
                } else {
                    // Example: the query "Ocean" becomes "ocean", and an item named "Deep Ocean"
                    // lowercases to "deep ocean", so that item is kept.
                    for (WallpaperItem item : WallpaperListAdapter.this.items) {
                        // Matches on name, not title, case-insensitively with the default locale.
                        // The null banner row matches no query.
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
