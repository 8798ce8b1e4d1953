/*
 * Drives the handoff from the server list to the main screen. MainActivity launches
 * LocationListActivity for a result, a row tap finishes the list with code 4, and the test feeds
 * that result back to MainActivity by hand. A free server's guid, name and country must reach the
 * main screen and preferences and survive a new MainActivity. A VIP server must open BuyActivity
 * and leave the earlier choice untouched.
 */
package com.pelsatra.vpn.fast

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsatra.vpn.fast.activity.BuyActivity
import com.pelsatra.vpn.fast.activity.LocationListActivity
import com.pelsatra.vpn.fast.util.AngConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choosing a server in the list for the main screen. */
@RunWith(RobolectricTestRunner::class)
class ChooseServerTest {
    @Before
    fun setUp() {
        Screens.reset()
        Screens.importServers()
    }

    /** Opens the list from [main] and taps the row of server [name]; gives the request and result. */
    private fun choose(main: MainActivity, name: String): Pair<Intent, Intent> {
        main.findViewById<View>(R.id.tv).performClick()
        val request = Screens.next(main)
        val list = Screens.start(LocationListActivity::class.java, request)
        // The adapter may still be empty when the list starts, so the test waits for rows before
        // looking one up by name.
        Screens.waitFor { list.mAdapter!!.datas.isNotEmpty() }
        val row = list.mAdapter!!.datas.indexOfFirst { it.addname == name }
        list.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(row)!!
            .itemView.performClick()
        assertTrue(list.isFinishing)
        assertEquals(4, shadowOf(list).resultCode)
        // Robolectric does not pass results between activities itself, so the list's result is
        // handed to onActivityResult explicitly.
        shadowOf(main).receiveResult(request, 4, shadowOf(list).resultIntent)
        return request to shadowOf(list).resultIntent
    }

    @Test
    fun aFreeServerIsShownAndRememberedAVipOneLeadsToThePurchaseScreen() {
        val main = Screens.start(MainActivity::class.java)
        val (_, data) = choose(main, "de-1")
        val server = AngConfigManager.configs.vmess.first { it.name == "de-1" }
        assertEquals(server.guid, data.getStringExtra("data"))
        assertEquals("0", data.getStringExtra("vip"))
        assertEquals("Germany", main.findViewById<TextView>(R.id.tv).text.toString())
        assertEquals("de-1", Screens.prefs.getPrefString("name_id", ""))
        // A fresh MainActivity takes its label from the country id kept under "adderid", so the
        // chosen country outlives the first screen.
        assertEquals("Germany", Screens.start(MainActivity::class.java).findViewById<TextView>(R.id.tv).text.toString())

        choose(main, "us-1")
        // No purchase flag is set, so the VIP row reaches the branch that starts BuyActivity
        // instead of storing the choice.
        assertEquals(BuyActivity::class.java.name, Screens.next(main).component!!.className)
        assertEquals("Germany", main.findViewById<TextView>(R.id.tv).text.toString())
        assertEquals("de-1", Screens.prefs.getPrefString("name_id", ""))
    }
}
