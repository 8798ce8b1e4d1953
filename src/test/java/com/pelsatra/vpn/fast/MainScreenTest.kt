/*
 * Checks MainActivity under Robolectric. The screen shows the server whose string id is kept under
 * "adderid". During start-up it runs the purchase-history check against the order server and
 * stores the result in the "buy" preference. Each tappable view must open its own screen. The
 * second test pushes history records straight through the OnResumeBillingSetupListener and
 * OnResumePurchaseHistoryListener pair. For each answer code it checks how isVip, "buy" and the
 * upgrade views' visibility and text are set.
 */
package com.pelsatra.vpn.fast

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.pelsatra.vpn.fast.activity.BuyActivity
import com.pelsatra.vpn.fast.activity.FeedBackAct
import com.pelsatra.vpn.fast.activity.HelpAct
import com.pelsatra.vpn.fast.activity.LanguageAct
import com.pelsatra.vpn.fast.activity.LocationListActivity
import com.pelsatra.vpn.fast.activity.MapsActivity
import com.pelsatra.vpn.fast.activity.PrivacyAct
import com.pelsatra.vpn.fast.activity.SettingAct
import com.pelsatra.vpn.fast.activity.TermsAct
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.StubServers

/** The main screen, its subscription check and its way to every other screen. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = Screens.reset()

    /**
     * A history record whose JSON holds only a token and a purchase time; the token is what the
     * order server is asked about.
     */
    private fun record(token: String) =
        PurchaseHistoryRecord("""{"purchaseToken":"$token","purchaseTime":1}""", "")

    @Test
    fun showsTheKeptServerChecksTheSubscriptionAndOpensEveryScreen() {
        Screens.prefs.setPrefInt("adderid", R.string.tv9)
        // Queued before the screen starts, so the check run during start-up finds this record.
        BillingClient.addPurchaseHistoryRecordForTest(record("unpaid"))
        val main = Screens.start(MainActivity::class.java)
        assertEquals("Japan", main.findViewById<TextView>(R.id.tv).text.toString())
        // The order server answers unpaid: "buy" is 2 and the upgrade views show.
        Screens.waitFor { Screens.prefs.getPrefInt("buy", -1) == 2 }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.cl_star).visibility)

        // Each tappable view and the screen it must start; two views lead to BuyActivity.
        val screens = mapOf(
            R.id.cl_star to BuyActivity::class.java, R.id.next to BuyActivity::class.java,
            R.id.tv to LocationListActivity::class.java, R.id.menu_setting to SettingAct::class.java,
            R.id.menu_language to LanguageAct::class.java, R.id.menu_help to HelpAct::class.java,
            R.id.menu_feedback to FeedBackAct::class.java, R.id.menu_privacy to PrivacyAct::class.java,
            R.id.menu_terms to TermsAct::class.java, R.id.menu_ip to MapsActivity::class.java
        )
        // Screens.next takes the started intent off Robolectric's queue, so each click is matched
        // only against the intent it produced.
        for ((id, screen) in screens) {
            main.findViewById<View>(id).performClick()
            assertEquals(screen.name, Screens.next(main).component!!.className)
        }
    }

    @Test
    fun theOrderServersPaidCodesSwitchToTheVipLayout() {
        val main = Screens.start(MainActivity::class.java)
        // The listener pair is built by hand around the live screen, so every code can be fed in
        // without restarting the activity.
        val check = OnResumePurchaseHistoryListener(OnResumeBillingSetupListener(main))
        // In this list only "0" and "3" are unpaid answers; every other code must count as paid.
        for (code in listOf("1", "2", "4", "7", "8", "9", "0", "3")) {
            StubServers.setOrderAnswer("t$code", code)
            // Reset to -1 so the wait below ends only once this code's answer has been written.
            Screens.prefs.setPrefInt("buy", -1)
            check.onPurchaseHistoryResponse(BillingResult(0), listOf(record("t$code")))
            Screens.waitFor { Screens.prefs.getPrefInt("buy", -1) != -1 }
            // For "7", paid is true: isVip, "buy" 1, cl_star INVISIBLE, native_s GONE and title
            // "Vip". For "3" it is "buy" 2, both views VISIBLE and "StarVPN".
            val paid = code !in listOf("0", "3")
            assertEquals(code, paid, main.isVip)
            assertEquals(code, if (paid) 1 else 2, Screens.prefs.getPrefInt("buy", -1))
            assertEquals(code, if (paid) View.INVISIBLE else View.VISIBLE, main.findViewById<View>(R.id.cl_star).visibility)
            assertEquals(code, if (paid) View.GONE else View.VISIBLE, main.findViewById<View>(R.id.native_s).visibility)
            assertEquals(code, if (paid) "Vip" else "StarVPN", main.findViewById<TextView>(R.id.vpn).text.toString())
        }
    }
}
