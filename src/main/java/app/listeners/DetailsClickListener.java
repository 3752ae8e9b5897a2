/*
 * Handles the buttons of the wallpaper details screen, with one instance per button and mode
 * choosing the action: 0 closes the screen, 1 starts a purchase query, 2 toggles a favourite, 3
 * downloads, 4 shares and any other value applies the wallpaper. Every action except 0 and 1 reads
 * the current wallpaper from the activity's wallpapers list at selectedIndex, which
 * PagerChangeListener keeps in step with the pager. Download, share and apply write selection and
 * the image or video URL into the activity's fields before asking for permission or showing ads.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.core.state.SharedCallback;

import com.zalvinor.activity.WallpaperDetailsActivity;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.wolverine.wallpaper.R;

import database.DatabaseProvider;
import io.realm.Realm;
import io.realm.RealmResults;
import model.FavouriteItem;
import model.WallpaperItem;

public final class DetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final WallpaperDetailsActivity activity;

    public DetailsClickListener(WallpaperDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int index;
        WallpaperItem item;
        WallpaperDetailsActivity detailsActivity;
        Realm realm;
        switch (this.mode) {
            case 0:
                detailsActivity = this.activity;
                detailsActivity.finish();
                break;
            case 1:
                detailsActivity = this.activity;
                detailsActivity.billingManager.querySkuDetails();
                break;
            case 2:
                detailsActivity = this.activity;
                index = detailsActivity.selectedIndex;
                item = detailsActivity.wallpapers.get(index);
                realm = detailsActivity.realm;
                // Favourites are matched by imageId, so a wallpaper that is already saved gives a
                // non-empty result and goes through the SharedCallback transaction instead of
                // being added a second time.
                RealmResults<FavouriteItem> favourites = realm.where(FavouriteItem.class).equalTo("imageId", item.id).findAll();
                if (!favourites.isEmpty()) {
                    detailsActivity.realm.executeTransaction(new SharedCallback(favourites, 4));
                } else {
                    FavouriteItem favourite = new FavouriteItem();
                    // The new id is one more than the highest stored id, or 1 when the table is
                    // empty and max returns null; for example, stored ids 3 and 7 give 8.
                    Number maxId = detailsActivity.realm.where(FavouriteItem.class).max("id");

                    int newId;
                    if (maxId != null) {
                        newId = maxId.intValue() + 1;
                    } else {
                        newId = 1;
                    }

                    favourite.setId(newId);
                    favourite.setImageId(item.id);
                    favourite.setImage(item.image);
                    favourite.setThumbImage(item.thumbImage);
                    favourite.setDateTimeAdded(item.dateTimeAdded);
                    // The insert runs in its own begin/commit pair on the activity's Realm, and
                    // only this branch refreshes DatabaseProvider afterwards.
                    detailsActivity.realm.beginTransaction();
                    detailsActivity.realm.copyToRealmOrUpdate(favourite);
                    detailsActivity.realm.commitTransaction();
                    DatabaseProvider database = DatabaseProvider.getInstance(detailsActivity.appContext);
                    database.refresh();
                }

                // Runs after either branch, so the icon always reflects the state the toggle just
                // produced.
                detailsActivity.updateFavouriteIcon();
                break;
            case 3:
                detailsActivity = this.activity;
                index = detailsActivity.selectedIndex;
                item = detailsActivity.wallpapers.get(index);

                // A type of "1" marks a video and fills videoUrl; any other type is handled as an
                // image and fills imageUrl, and both take item.image.
                if (item.type.equals("1")) {
                    detailsActivity.mediaType = "video";
                    detailsActivity.videoUrl = item.image;
                } else {
                    detailsActivity.mediaType = "image";
                    detailsActivity.imageUrl = item.image;
                }

                // selection is set before the permission check, so it is already in place whether
                // or not permission is granted at this point.
                detailsActivity.selection = 10;

                // When checkStoragePermission returns false nothing more happens here; otherwise
                // non-premium users get the reward dialog and premium users download directly.
                if (detailsActivity.checkStoragePermission())
                    if (!detailsActivity.prefs.isPremium()) {
                        detailsActivity.showRewardDialog();
                    } else {
                        detailsActivity.startDownload();
                    }


                break;
            case 4:
                detailsActivity = this.activity;
                // Unlike download, share leaves mediaType untouched and sets only the URL field
                // that matches the type.
                item = detailsActivity.wallpapers.get(detailsActivity.selectedIndex);
                if (item.type.equals("1")) {
                    detailsActivity.videoUrl = item.image;
                } else {
                    detailsActivity.imageUrl = item.image;

                }

                // 14 marks the share action, so a permission granted later goes on with it.
                detailsActivity.selection = 14;

                // shareImage is called from here only when permission is already held.
                if (detailsActivity.checkStoragePermission()) {
                    detailsActivity.shareImage();
                }
                break;
            default:
                detailsActivity = this.activity;
                item = detailsActivity.wallpapers.get(detailsActivity.selectedIndex);
                if (item.type.equals("1")) {
                    detailsActivity.videoUrl = item.image;
                    detailsActivity.selection = 20;
                    // For non-premium users the reward dialog is posted 50 ms later on the main
                    // looper. Premium users apply the video at once.
                    if (!detailsActivity.prefs.isPremium()) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new DetailsRefreshTask(detailsActivity, 0), 50L);
                    } else {
                        detailsActivity.setWallpaper();
                    }
                } else {
                    detailsActivity.imageUrl = item.image;
                    // Images, unlike videos, open a grid bottom sheet, and a new sheet is built
                    // and shown on every click.
                    BottomSheetBuilder builder = new BottomSheetBuilder(detailsActivity.appContext, R.style.AppTheme_BottomSheetDialog);
                    builder.setMode(1).setMenu(R.menu.menu_bottom_grid_sheet);
                    BottomSheetMenuDialog dialog = builder.createDialog();
                    // Passing 2 selects the details behaviour in CompositeListener.
                    dialog.setBottomSheetItemClickListener(new CompositeListener(detailsActivity, dialog, 2));
                    dialog.show();
                }
                break;
        }
    }
}
