/*
 * Exercises BuyActivity against BillingClient, whose catalog supplies the prices and whose billing
 * flow always ends cancelled. The first test reads the three plan prices, the per-month and
 * per-week texts, the plan ticks and the banner's automatic scrolling. The second drives the
 * restore link through the purchase history and the order server, which set "buy" to 1 for paid
 * and 2 for unpaid. The third follows the policy links and the close button.
 */
package com.pelsatra.vpn.fast

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryRecord
import com.pelsatra.vpn.fast.activity.BuyActivity
import com.pelsatra.vpn.fast.activity.PrivacyAct
import com.pelsatra.vpn.fast.activity.RecyAdapter
import com.pelsatra.vpn.fast.activity.TermsAct
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubServers

/** Purchase (BuyActivity). */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Before
    fun setUp() = Screens.reset()

    private fun BuyActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun BuyActivity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * A getter, so each use reads the current value; -1 means no check has stored a result.
     */
    private val buy get() = Screens.prefs.getPrefInt("buy", -1)

    @Test
    fun showsPricesSwitchesPlansAndBuyingGrantsNothing() {
        val act = Screens.start(BuyActivity::class.java)
        // Prices come back through a posted callback, so the wait lasts until the third price
        // replaces "--".
        Screens.waitFor { act.text(R.id.week_money_3) != "--" }
        assertEquals("4.99 USD", act.text(R.id.week_money))
        assertEquals("9.99 USD", act.text(R.id.week_money_2))
        assertEquals("59.99 USD", act.text(R.id.week_money_3))
        // 5.00 matches 59.99 / 12 = 4.999 rounded to two places.
        assertEquals("5.00 USD /month", act.text(R.id.tod_tv_4))
        val weekly = "Only 4.99 USD/weekly after 3 day trial"
        assertEquals(weekly, act.text(R.id.tv_month))

        val checks = listOf(R.id.iv_check, R.id.iv_check_2, R.id.iv_check_3)
        val texts = mutableListOf<String>()
        for ((i, plan) in listOf(R.id.you_1, R.id.you_2, R.id.you_3).withIndex()) {
            act.click(plan)
            // single() fails unless exactly one tick is visible, so each tap must mark its own
            // plan alone.
            assertEquals(checks[i], checks.single { act.findViewById<View>(it).visibility == View.VISIBLE })
            texts.add(act.text(R.id.tv_month))
        }
        // Weekly equivalents: 9.99 / 4 = 2.4975 shows as 2.50, and 59.99 / 52 = 1.1537 shows as
        // 1.15.
        val perWeek = listOf("4.99", "2.50", "1.15").map { "Only $it USD/weekly after 3 day trial" }
        assertEquals(perWeek, texts)

        act.click(R.id.btn_buy)
        // A condition that is always true just idles the main looper once, so the cancelled flow's
        // posted callback runs.
        Screens.waitFor { true }
        // The flow ends USER_CANCELED with no purchase, so "buy" never becomes 1 and the screen
        // stays open.
        assertNotEquals(1, buy)
        assertFalse(act.isFinishing)

        val banner = act.findViewById<RecyclerView>(R.id.view_pager_banner)
        val lm = banner.layoutManager as LinearLayoutManager
        fun where() = lm.findFirstVisibleItemPosition() to banner.getChildAt(0)?.left
        val before = where()
        // Advancing the main looper's clock by 500 ms must change the banner's first visible item
        // or its offset, so the scrolling is driven by scheduled main-thread work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNotEquals(before, where())
        // An adapter given null data reports zero items instead of failing.
        assertEquals(0, RecyAdapter(act, null).itemCount)
    }

    @Test
    fun restoreAsksTheOrderServerForTheLatestPurchase() {
        val act = Screens.start(BuyActivity::class.java)
        // With one record, its token "paid" is what the order server is asked about. The answer
        // "7" counts as paid, so "buy" becomes 1.
        BillingClient.addPurchaseHistoryRecordForTest(
            PurchaseHistoryRecord("""{"purchaseTime":1,"purchaseToken":"paid"}""", ""))
        StubServers.setOrderAnswer("paid", "7")
        act.click(R.id.ts_rp)
        Screens.waitFor { buy == 1 }

        // A newer record, purchaseTime 2, becomes the latest one. No answer is set for its token
        // "lapsed", and the result is unpaid ("buy" 2).
        BillingClient.addPurchaseHistoryRecordForTest(
            PurchaseHistoryRecord("""{"purchaseTime":2,"purchaseToken":"lapsed"}""", ""))
        act.click(R.id.ts_rp)
        Screens.waitFor { buy == 2 }

        // A token acknowledged on this device is checked directly.
        Screens.prefs.setPrefString("token", "paid")
        act.click(R.id.ts_rp)
        // The direct path shows the ce_share_2 toast at once, before the order server's answer
        // sets "buy".
        assertEquals(act.getString(R.string.ce_share_2), ShadowToast.getTextOfLatestToast())
        Screens.waitFor { buy == 1 }
    }

    @Test
    fun linksOpenPrivacyAndTermsAndCloseFinishes() {
        val act = Screens.start(BuyActivity::class.java)
        act.click(R.id.ts_pp)
        assertEquals(PrivacyAct::class.java.name, Screens.next(act).component!!.className)
        act.click(R.id.ts_tv)
        assertEquals(TermsAct::class.java.name, Screens.next(act).component!!.className)
        act.click(R.id.colse)
        assertTrue(act.isFinishing)
    }
}
