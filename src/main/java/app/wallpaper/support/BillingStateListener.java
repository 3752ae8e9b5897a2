/*
 * Watches the connection of one BillingManager's client. When the service disconnects, it starts a
 * new connection on the same client with a fresh listener of this type, so a reconnect follows
 * every drop.
 */
package app.wallpaper.support;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.Objects;

public final class BillingStateListener implements BillingClientStateListener {

    public final BillingManager manager;

    public BillingStateListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Objects.requireNonNull(manager);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        manager.billingClient.startConnection(new BillingStateListener(manager));
    }
}
