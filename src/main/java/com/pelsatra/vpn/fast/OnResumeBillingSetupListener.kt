/*
 * When billing connects on resume, queries subscription purchase history and hands the records to
 * OnResumePurchaseHistoryListener, which decides VIP status.
 */
package com.pelsatra.vpn.fast

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

internal class OnResumeBillingSetupListener(val activity: MainActivity) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        activity.mBillingClient!!.queryPurchaseHistoryAsync("subs",  OnResumePurchaseHistoryListener(this));
    }

    override fun onBillingServiceDisconnected() {
    }
}
