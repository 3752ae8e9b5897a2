package database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import model.FavouriteItem;

/**
 * Process-wide access to the favourites database. getInstance creates the instance on first use.
 */
public final class DatabaseProvider {
    public static DatabaseProvider instance;
    public Realm realm;

    public static DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            Realm.init(context);
            instance = new DatabaseProvider();
        }
        return instance;
    }

    public DatabaseProvider() {
        open();
    }

    public final void open() {
        realm = Realm.getDefaultInstance();
    }

    public final void refresh() {
        realm.refresh();
    }

    /** Every favourite saved for the given image id. */
    public final RealmResults<FavouriteItem> findByImageId(String imageId) {
        return realm.where(FavouriteItem.class).equalTo("imageId", imageId).findAll();
    }
}
