/*
 * Decides VIP status on resume by taking the newest subscription purchase, posting its token to
 * the order-check endpoint and reading the reply body as a status code. A matching code sets the
 * activity's isVip flag, stores buy=1, hides the upgrade and ad views and titles the screen Vip.
 * Any other body stores buy=2 and shows those views with the StarVPN title. Nothing happens when
 * the history is null or empty or when the response is null.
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

internal class OnResumePurchaseHistoryListener(private val setupListener: OnResumeBillingSetupListener) :
    PurchaseHistoryResponseListener {
    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        list: List<PurchaseHistoryRecord?>?
    ) {
        // A null or empty list skips the request; otherwise records are ordered by purchaseTime
        // descending, so with times 100 and 250 the 250 record is chosen.
        if (list != null && list.size > 0) {
            // Most recent purchase first
            val latest: PurchaseHistoryRecord? =
                list.stream().sorted(java.util.Comparator.comparing<PurchaseHistoryRecord?, Long?>(
                    java.util.function.Function { obj: PurchaseHistoryRecord? ->
                        obj!!.getPurchaseTime()
                    }).reversed()).findFirst().get()
            // The chosen record's purchase token is appended as it is, without encoding, as the
            // orderToken query value.
            OkGo.post<String?>("https://orders.example/mp/checkOrder.php?orderToken=" + latest!!.getPurchaseToken())
                .execute(object : StringCallback() {
                    override fun onSuccess(str: Response<String?>?) {
                        // Body comparison is exact string equality: "1" counts as VIP, while "3",
                        // " 1" with a space, or a null body all fall to the non-VIP branch.
                        if (str != null) {
                            // Server status codes that count as an active subscription
                            setupListener.activity.isVip =
                                str.body() == "1" ||
                                        str.body() == "2" ||
                                        str.body() == "4" ||
                                        str.body() == "7" ||
                                        str.body() == "8" ||
                                        str.body() == "9"
                            // VIP uses INVISIBLE for cl_star and next, which keeps their layout
                            // space, but GONE for the group, header and native scroll view, which
                            // removes theirs.
                            if (setupListener.activity.isVip) {
                                // buy=1 marks VIP in the default preferences; the other branch
                                // writes 2.
                                getDefaultDPreference(setupListener.activity)
                                    .setPrefInt("buy", 1)
                                setupListener.activity.findViewById<ConstraintLayout>(R.id.cl_star)
                                    .setVisibility(View.INVISIBLE)
                                setupListener.activity.findViewById<Group>(R.id.nav_group)
                                    .setVisibility(View.GONE)
                                setupListener.activity.findViewById<ImageView>(R.id.next)
                                    .setVisibility(View.INVISIBLE)
                                setupListener.activity.findViewById<LinearLayout>(R.id.header_bg_lay)
                                    .setVisibility(View.GONE)
                                setupListener.activity.findViewById<NestedScrollView>(R.id.native_s)
                                    .setVisibility(View.GONE)
                                setupListener.activity.findViewById<TextView>(R.id.vpn)
                                    .setText("Vip")
                            } else {
                                // The non-VIP branch writes the same buy value and view states as
                                // OnCreatePurchaseHistoryListener, so both checks leave the screen
                                // alike for a non-VIP reply.
                                getDefaultDPreference(setupListener.activity)
                                    .setPrefInt("buy", 2)
                                setupListener.activity.findViewById<ConstraintLayout>(R.id.cl_star)
                                    .setVisibility(View.VISIBLE)
                                setupListener.activity.findViewById<ImageView>(R.id.next)
                                    .setVisibility(View.VISIBLE)
                                setupListener.activity.findViewById<Group>(R.id.nav_group)
                                    .setVisibility(View.VISIBLE)
                                setupListener.activity.findViewById<LinearLayout>(R.id.header_bg_lay)
                                    .setVisibility(View.VISIBLE)
                                setupListener.activity.findViewById<NestedScrollView>(R.id.native_s)
                                    .setVisibility(View.VISIBLE)
                                setupListener.activity.findViewById<TextView>(R.id.vpn)
                                    .setText("StarVPN")
                            }
                        }
                    }
                })
        }
    }
}
