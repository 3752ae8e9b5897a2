/*
 * Supplies ViewPager pages that each show one WallpaperItem full screen, either as a still image
 * loaded by Glide or as a looping video without playback controls, played by its own
 * SimpleExoPlayer. instantiateItem builds a page per position. For videos it hands the page's
 * views and player to a VideoPlayerListener, which reveals the video once it is ready. destroyItem
 * releases that page's player. Every page is rebuilt when the data set changes, because
 * getItemPosition never reports a kept position.
 */
package app.slides;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.wolverine.wallpaper.R;

import model.WallpaperItem;

import java.util.ArrayList;

public final class MediaPagerAdapter extends PagerAdapter {

    /**
     * Read by position in instantiateItem, and getCount reports its size, so a null entry still
     * gets a page.
     */
    public ArrayList<WallpaperItem> items;
    public Context context;
    public PageCallback callback;

    public MediaPagerAdapter(Context context, ArrayList<WallpaperItem> items, PageCallback mCallback) {
        this.context = context;
        PreferenceManager.getDefaultSharedPreferences(context);
        this.items = items;
        this.callback = mCallback;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.view_pager_item, null);
        ImageView image = view.findViewById(R.id.ivImage);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        PlayerView videoView = view.findViewById(R.id.splashVideoView);

        // A null entry still gets a page and a click listener, just with the layout's default
        // content.
        if (items.get(position) != null) {
            // type is compared with equals, so a non-null item needs a non-null type here. Values other
            // than "0" and "1" keep the layout's default visibilities.
            if (items.get(position).type.equals("0")) {
                videoView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                Glide.with(context).load(items.get(position).image).into(image);
            } else if (items.get(position).type.equals("1")) {
                // The image field serves both as the poster loaded here and as the video URL
                // below. The poster stays visible, with the progress bar, until the listener sees
                // STATE_READY.
                Glide.with(context).load(items.get(position).image).into(image);

                SimpleExoPlayer simpleExoPlayer = (SimpleExoPlayer) videoView.getPlayer();
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.release();
                }

                videoView.setPlayer(null);
                // Each video page gets its own player, released by destroyItem or by the listener
                // on error.
                simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
                videoView.setPlayer(simpleExoPlayer);
                
                String videoURL = items.get(position).image;
                Uri uri = Uri.parse(videoURL);
                // The second argument is the user-agent string sent with HTTP requests.
                DataSource.Factory dataSourceFactory =
                        new DefaultDataSourceFactory(context, "exoplayer-sample");
                ProgressiveMediaSource mediaSource =
                        new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));

                simpleExoPlayer.prepare(mediaSource);
                videoView.setUseController(false);
                videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

                // Playback starts as soon as preparation finishes, and REPEAT_MODE_ALL loops the
                // single item endlessly.
                simpleExoPlayer.setPlayWhenReady( true );

                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                simpleExoPlayer.addListener(new VideoPlayerListener(videoView, progressBar, image, simpleExoPlayer));
            }
        }

        // The value 3 is passed as given to PositionClickListener, along with this adapter and the
        // page position.
        view.setOnClickListener(new PositionClickListener(this, position, 3));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every existing page as gone after
        // notifyDataSetChanged, so all pages are destroyed and rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        PlayerView videoView = view.findViewById(R.id.splashVideoView);
        // Image-only and null-item pages have no player, and the error listener detaches the
        // player it releases, so this null check prevents a second release.
        SimpleExoPlayer simpleExoPlayer = (SimpleExoPlayer) videoView.getPlayer();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
        videoView.setPlayer(null);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state across a save and restore.
        return null;
    }

    /**
     * Stored in the callback field but declares no methods.
     */
    public interface PageCallback {

    }
}
