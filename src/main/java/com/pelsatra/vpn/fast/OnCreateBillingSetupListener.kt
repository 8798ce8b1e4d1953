/*
 * Once the billing client connects during activity creation, starts a subscription purchase
 * history query handled by OnCreatePurchaseHistoryListener.
 */
package com.pelsatra.vpn.fast

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

internal class OnCreateBillingSetupListener(val activity: MainActivity) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // mBillingClient must already be set on the activity here.
        activity.mBillingClient!!.queryPurchaseHistoryAsync(
            "subs",
            OnCreatePurchaseHistoryListener(this)
        )
    }

    override fun onBillingServiceDisconnected() {}
}
