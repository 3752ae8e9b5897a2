// Stand-in for the Play Billing library (not served): no store; hears the connection's setup.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
