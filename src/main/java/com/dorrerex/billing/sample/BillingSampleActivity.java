/*
 * Sample activity that creates a BillingManager and exposes it through the BillingProvider
 * interface. Its listener logs setup, consume results and purchase updates, and sets premium state
 * from the purchase list: true when an item matches "MY-SKU", false when the list is null or
 * empty. removeAds starts the purchase flow for that same item as an in-app product.
 */
package com.dorrerex.billing.sample;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.dorrerex.billing.BillingConstants;
import com.dorrerex.billing.BillingManager;
import com.dorrerex.billing.BillingProvider;

import java.util.List;

public class BillingSampleActivity extends Activity implements BillingProvider, BillingManager.ServiceConnectedListener {

    private static final String TAG = "BillingManager_ACTIVITY";
    public BillingManager mBillingManager;
    public boolean isRemovedAdsPurchased = false;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The listener is handed to the manager at construction, so its callbacks can arrive from
        // the first billing event on.
        mBillingManager = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {
                Log.d(TAG, "setup finished");
            }

            @Override
            public void onConsumeFinished(String token, int result) {
                // 0 is the billing OK response code
                if (result == 0) {
                    Log.d(TAG, "Consumed purchase");
                } else {
                    Log.d(TAG, "Consuming Message: " + BillingConstants.getResponseMessage(result));
                }
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Log.d(TAG, "List of purchases");
                // A null list and an empty list both count as no purchases and clear premium. A
                // non-empty list only ever sets it to true, so a list without the item leaves the
                // earlier state as it was.
                if (purchases != null && purchases.size() > 0) {
                    for (Purchase mPurchase : purchases) {
                        Log.d(TAG, "SKU: " + mPurchase.getSku());

                        // The match ignores case, so "my-sku" counts as a purchase too.
                        if (mPurchase.getSku().equalsIgnoreCase("MY-SKU")) {
                            Log.d(TAG, "Bought: SKU");
                            setIsPremium(true);
                        }
                    }

                } else {
                    Log.d(TAG, "No purchases found");
                    setIsPremium(false);
                }

            }
        });
    }

    @Override
    public void setIsPremium(boolean isSubscribed) {

    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public boolean isPremium() {
        return isRemovedAdsPurchased;
    }

    public void removeAds() {
        // The SKU must be the same string that onPurchasesUpdated checks, or a completed purchase
        // will not be recognised; "inapp" marks it as a one-time product.
        getBillingManager().initiatePurchaseFlow("MY-SKU", "inapp");
    }

    @Override
    public void onServiceConnected(int resultCode) {
        // 0 is the same OK code as in onConsumeFinished; other codes are not logged.
        if (resultCode == 0) {
            Log.d(TAG, "setup completed");
        }
    }


}
