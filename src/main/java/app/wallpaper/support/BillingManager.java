/*
 * Runs a one-item in-app purchase. The constructor builds a BillingClient whose purchase updates
 * go to a CompositeListener holding this manager and the caller's callback. It starts the
 * connection with a BillingStateListener, which reconnects whenever the service drops.
 * querySkuDetails looks up the single configured sku and launches the purchase screen on the
 * stored activity, and disconnect closes the client.
 */
package app.wallpaper.support;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

import app.listeners.CompositeListener;

public final class BillingManager {

    public final Activity activity;
    public final BillingClient billingClient;
    public final String sku;

    public BillingManager(Activity activity, String sku, BillingCallback callback) {
        this.activity = activity;
        this.sku = sku;
        billingClient = BillingClient.newBuilder(activity).setListener(new CompositeListener(this, callback, 3)).enablePendingPurchases().build();
        billingClient.startConnection(new BillingStateListener(this));
    }

    public final void disconnect() {
        // endConnection is called only on a ready client, so calling disconnect before setup
        // finishes, or a second time, does nothing.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    public final void querySkuDetails() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // The query ends silently, with no purchase screen and no callback, on a non-OK
            // response, a null list or a list without the sku.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (sku.equals(skuDetails.getSku())) {
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                        billingClient.launchBillingFlow(activity, billingFlowParams);
                        // Only the first entry whose id matches the sku starts a purchase flow.
                        break;
                    }
                }
            }
        });
    }

    /**
     * The caller's result hooks, handed to the purchases listener built in the constructor.
     */
    public interface BillingCallback {
        void onSuccess();
        void onFailure();
    }
}
