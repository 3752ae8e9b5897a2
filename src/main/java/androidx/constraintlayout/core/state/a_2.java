package androidx.constraintlayout.core.state;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import app.slides.MediaPagerAdapter;
import app.wallpaper.support.BillingManager;
import io.realm.Realm;
import io.realm.RealmResults;
import model.FavouriteItem;

/**
 * One callback class for several interfaces; kind says what c is. Kind 2: a FavouriteItem the
 * transaction deletes. Kind 4: RealmResults the transaction deletes. Kind 3: the
 * WallpaperDetailsActivity behind a MediaPagerAdapter. Kind 6: a BillingCallback told of an
 * acknowledged purchase.
 */
public final class a_2 implements Realm.Transaction, AcknowledgePurchaseResponseListener,
        MediaPagerAdapter.PageCallback {
    public final Object c;
    public final int kind;

    public a_2(Object c, int kind) {
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void execute(Realm realm) {
        switch (kind) {
            case 2:
                ((FavouriteItem) c).deleteFromRealm();
                break;
            default:
                ((RealmResults) c).deleteAllFromRealm();
                break;
        }
    }

    /** Response code 0 is OK; any other code calls nothing. */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            ((BillingManager.BillingCallback) c).onSuccess();
        }
    }
}
