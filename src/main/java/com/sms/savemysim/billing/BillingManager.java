/*
 * Connects to the Play billing client as soon as it is built, and tells the listener when setup
 * ends, posted to the main thread. initiatePurchaseFlow looks up one SKU's details and opens the
 * store's purchase screen for it. The outcome arrives in onPurchasesUpdated, which acknowledges
 * each PURCHASED purchase and calls onPurchaseConfirmed once for each acknowledgement that
 * succeeds. destroy ends the connection.
 */
package com.sms.savemysim.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Store purchases through the Play billing client: ready once its setup ends OK; a purchase that
 * comes back PURCHASED is acknowledged, then confirmed to the listener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = BillingManager.class.getSimpleName();

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchaseConfirmed();
    }

    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;
    /**
     * False until setup answers OK, and false again after a disconnect.
     */
    private boolean initialized;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        // enablePendingPurchases must be set before build, and setListener routes every purchase
        // update to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "setup finished: " + billingResult.getResponseCode());
                // Any response code other than OK leaves initialized false, yet the listener below
                // is still called, so it must check isBillingManagerInitialized itself.
                initialized = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                // Without a store the client answers inside startConnection; the listener is told
                // once this constructor has returned.
                new Handler(Looper.getMainLooper()).post(listener::onBillingClientSetupFinished);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a lost connection, isBillingManagerInitialized reports false.
                initialized = false;
            }
        });
    }

    public boolean isBillingManagerInitialized() {
        return initialized;
    }

    /**
     * billingType is passed on as the SKU type, in the billing library either INAPP or SUBS.
     */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(skuId)).setType(billingType).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetails) -> {
            // The purchase screen opens only for an OK answer with at least one detail; in every
            // other case the request ends without any callback. Since one SKU was asked for, only
            // the first detail is used.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetails != null
                    && !skuDetails.isEmpty()) {
                billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0)).build());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled purchase, an error code or a null list ends here without telling the
        // listener.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases in the PENDING state are skipped, neither acknowledged nor reported.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> {
                            // The listener hears only of acknowledgements that succeed. A list
                            // with two PURCHASED purchases can therefore lead to two
                            // onPurchaseConfirmed calls.
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                listener.onPurchaseConfirmed();
                            }
                        });
            }
        }
    }

    public void destroy() {
        // Once the connection has ended, this client cannot be used again; further purchases need
        // a new BillingManager.
        billingClient.endConnection();
    }
}
