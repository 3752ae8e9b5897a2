package androidx.constraintlayout.core.state;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import app.slides.MediaPagerAdapter;
import app.wallpaper.support.BillingManager;
import io.realm.Realm;
import io.realm.RealmResults;
import model.FavouriteItem;

/**
 * One callback class for several interfaces; kind says what target is. Kind 2: a FavouriteItem the
 * transaction deletes. Kind 4: RealmResults the transaction deletes. Kind 3: the
 * WallpaperDetailsActivity behind a MediaPagerAdapter. Kind 6: a BillingCallback told of an
 * acknowledged purchase.
 */
public final class SharedCallback implements Realm.Transaction, AcknowledgePurchaseResponseListener,
        MediaPagerAdapter.PageCallback {
    public final Object target;
    public final int kind;

    public SharedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void execute(Realm realm) {
        switch (kind) {
            case 2:
                ((FavouriteItem) target).deleteFromRealm();
                break;
            default:
                ((RealmResults) target).deleteAllFromRealm();
                break;
        }
    }

    /** Only OK tells the callback; any other code calls nothing. */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ((BillingManager.BillingCallback) target).onSuccess();
        }
    }
}
