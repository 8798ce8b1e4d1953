/*
 * Handles the Play Billing reply to a purchase acknowledgement; when it reports success, the
 * purchase details are copied into a Bundle as strings.
 */
package com.pelsatra.vpn.fast

import android.os.Bundle
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

internal class HandlePurchaseListener(private val purchase: Purchase) :
    AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // Response code 0 is the Billing Library's OK code; any other code leaves the bundle
        // unbuilt.
        if (result.responseCode == 0) {
            val bundle = Bundle()
            bundle.putString("orderId", purchase.orderId)
            bundle.putString("packageName", purchase.packageName)
            // Only the first product id of the purchase is recorded.
            bundle.putString("productId", purchase.skus[0])
            bundle.putString("purchaseTime", purchase.purchaseTime.toString())
            bundle.putString("purchaseToken", purchase.purchaseToken)
            bundle.putString("purchaseState", purchase.purchaseState.toString())
            bundle.putString("developerPayload", purchase.developerPayload)
            bundle.putString("autoRenewing", purchase.isAutoRenewing.toString())
            bundle.putString("acknowledged", purchase.isAcknowledged.toString())
        }
    }
}
