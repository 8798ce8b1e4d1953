/*
 * Picks the newest subscription purchase from the billing history and posts its token to an
 * order-check endpoint. Once any response arrives, it stores buy=2 and shows the upgrade views and
 * the StarVPN title. The setup listener supplies the activity whose views and preferences change.
 */
package com.pelsatra.vpn.fast

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.pelsatra.vpn.fast.extension.getDefaultDPreference

internal class OnCreatePurchaseHistoryListener(private val setupListener: OnCreateBillingSetupListener) :
    PurchaseHistoryResponseListener {
    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        list: List<PurchaseHistoryRecord>?
    ) {
        // A null or empty history sends no request and changes nothing.
        if (list != null && list.size > 0) {
            // Most recent purchase first
            val latest = list.stream()
                .sorted(java.util.Comparator.comparing<PurchaseHistoryRecord, Long>((java.util.function.Function<PurchaseHistoryRecord, Long> { obj: PurchaseHistoryRecord -> obj.purchaseTime })).reversed()).findFirst().get()
            // Sorting by purchaseTime in reverse puts the largest time first, so with times 100,
            // 300 and 200 the token of the 300 record is sent as the orderToken query value.
            OkGo.post<String>("https://orders.example/mp/checkOrder.php?orderToken=" + latest.purchaseToken)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        // The response body is never read here: every non-null response leads to
                        // the same non-VIP state.
                        if (response != null) {
                            // buy=2 matches the non-VIP value written by
                            // OnResumePurchaseHistoryListener, which writes 1 for VIP.
                            getDefaultDPreference(
                                setupListener.activity
                            ).setPrefInt("buy", 2)
                            setupListener.activity.findViewById<ConstraintLayout>(
                                R.id.cl_star
                            ).visibility = View.VISIBLE
                            setupListener.activity.findViewById<ImageView>(
                                R.id.next
                            ).visibility = View.VISIBLE
                            setupListener.activity.findViewById<Group>(
                                R.id.nav_group
                            ).visibility = View.VISIBLE
                            setupListener.activity.findViewById<LinearLayout>(
                                R.id.header_bg_lay
                            ).visibility = View.VISIBLE
                            setupListener.activity.findViewById<NestedScrollView>(
                                R.id.native_s
                            ).visibility = View.VISIBLE
                            // The title is set to StarVPN, the same text the resume check uses for
                            // non-VIP users.
                            setupListener.activity.findViewById<TextView>(
                                R.id.vpn
                            ).text = "StarVPN"
                        }
                    }
                })
        }
    }
}
