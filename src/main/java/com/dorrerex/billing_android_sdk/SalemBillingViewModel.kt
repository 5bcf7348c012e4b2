/*
 * Gives screens the billing client's LiveData and actions without their own connection. Every
 * instance delegates to the one process-wide SalemBillingClient6, so all of them see the same
 * purchases and events. Clearing a ViewModel leaves the shared client and its connection
 * untouched.
 */
package com.dorrerex.billing_android_sdk

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord

/**
 * The screens' view of the app's one billing client: every instance shares its purchases.
 */
class SalemBillingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * getInstance returns the existing client, so this application argument matters only for the
     * first caller.
     */
    private val client = SalemBillingClient6.getInstance(application)

    /**
     * Each read returns the client's LiveData itself, so observers here and observers on the
     * client get the same emissions.
     */
    val onAcknowledgePurchaseEvent: LiveData<Purchase?> get() = client.onAcknowledgePurchaseEvent

    val onQueryPurchases: LiveData<List<Purchase>?> get() = client.onQueryPurchases

    val onQueryPurchasesHistory: LiveData<List<PurchaseHistoryRecord?>?> get() = client.onQueryPurchasesHistory

    fun launchBillingFlow(activity: Activity, productId: String) = client.launchBillingFlow(activity, productId)

    fun consumePurchase(purchase: Purchase) = client.consumePurchase(purchase)
}
