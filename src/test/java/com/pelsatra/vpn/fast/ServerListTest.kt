/*
 * Drives LocationListActivity, which builds rows from AngConfigManager's servers. It pings each
 * server in the background and writes the result into the row's packageName as "Nms". pinged()
 * waits until every row has a value, so the tests read a settled list. They cover row order,
 * labels and the chosen row, the sort and speed-test buttons and their two-second limit, and a
 * re-import through importConfigViaSub2. They also cover pull to refresh, tab colours and the back
 * button.
 */
package com.pelsatra.vpn.fast

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelsatra.vpn.fast.activity.LocationListActivity
import com.pelsatra.vpn.fast.dto.AngConfig
import com.pelsatra.vpn.fast.util.AngConfigManager
import com.pelsatra.vpn.fast.util.SpUtil
import java.time.Duration
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The server list. */
@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    @Before
    fun setUp() = Screens.reset()

    /**
     * A row counts as pinged once packageName is non-empty. An empty list never passes, so the
     * wait runs its five seconds and fails.
     */
    private fun pinged(list: LocationListActivity): LocationListActivity {
        Screens.waitFor { list.list_view.isNotEmpty() && list.list_view.all { it.packageName.isNotEmpty() } }
        return list
    }

    @Test
    fun showsTheServersVipFirstPingedLabelledAndTheChosenOneChecked() {
        Screens.importServers()
        // name_id names the chosen server; the jp-1 row is the one expected to be marked.
        Screens.prefs.setPrefString("name_id", "jp-1")
        val list = pinged(Screens.start(LocationListActivity::class.java))
        val rows = list.mAdapter!!.datas
        // VIP servers come first: three rows with isvip "1", then two free ones.
        assertEquals(listOf("1", "1", "1", "0", "0"), rows.map { it.isvip })
        // de-1 shows "-1ms", while every other row shows a plain millisecond count.
        assertEquals("-1ms", rows.first { it.addname == "de-1" }.packageName)
        assertTrue(rows.filter { it.addname != "de-1" }.all { it.packageName.matches(Regex("\\d+ms")) })
        // One more idle pass lets the adapter bind the updated rows before their views are read.
        Screens.waitFor { true }
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        for ((i, item) in rows.withIndex()) {
            val row = recycler.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(item.packageName, row.findViewById<TextView>(R.id.ping).text.toString())
            assertEquals(if (item.isvip == "1") "VIP" else "Free", row.findViewById<TextView>(R.id.status).text.toString())
            // item_tv shows the string whose id the row keeps in isSelected.
            assertEquals(list.getString(item.isSelected), row.findViewById<TextView>(R.id.item_tv).text.toString())
            assertEquals(if (item.addname == "jp-1") "2131558447" else "2131558457", row.findViewById<View>(R.id.xuan).tag)
        }
    }

    @Test
    fun sortAndSpeedTestRunAtMostEveryTwoSeconds() {
        Screens.importServers()
        val list = pinged(Screens.start(LocationListActivity::class.java))
        val rows = list.mAdapter!!.datas
        // The first row is left out of both the check and the reversal below.
        fun times() = rows.drop(1).map { it.packageName.removeSuffix("ms").toInt() }
        list.findViewById<View>(R.id.sort_by_peed).performClick()
        assertEquals(times().sorted(), times())
        // Reversing the sorted rows by hand unsorts them. A second sort tap straight after must
        // leave them unsorted, since sorting runs at most once every two seconds.
        Collections.reverse(rows.subList(1, rows.size))
        list.findViewById<View>(R.id.sort_by_peed).performClick()
        assertNotEquals(times().sorted(), times())

        val refresh = list.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Clearing every ping lets pinged() below see only this speed test's results.
        rows.forEach { it.packageName = "" }
        list.findViewById<View>(R.id.speed_test).performClick()
        assertTrue(refresh.isRefreshing)
        pinged(list)
        rows.forEach { it.packageName = "" }
        list.findViewById<View>(R.id.speed_test).performClick()
        // The sleep gives any background ping that did start time to write its result, so empty
        // rows below mean none ran.
        Thread.sleep(300)
        Screens.waitFor { true }
        assertTrue(rows.all { it.packageName.isEmpty() })
        // Two seconds on the clock later, the refresh indicator has been turned off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun aReimportWithMoreServersThanRowsKeepsTheList() {
        Screens.importServers()
        // A second subscription with the same URL doubles the servers on re-import.
        AngConfigManager.addSubItem(AngConfig.SubItemBean(remarks = "second", url = Screens.SUBSCRIPTION), -1)
        val list = pinged(Screens.start(LocationListActivity::class.java))
        val before = list.mAdapter!!.datas
        // importConfigViaSub2 reports true and swaps in a new data list, which is detected by
        // identity.
        assertTrue(list.importConfigViaSub2())
        Screens.waitFor { list.mAdapter!!.datas !== before }
        assertEquals(10, AngConfigManager.configs.vmess.size)
        // 10 servers now exist, yet the list keeps its five rows.
        assertEquals(5, list.mAdapter!!.datas.size)
    }

    @Test
    fun anEmptyListImportsPullToRefreshRebuildsTabsColourAndBackCloses() {
        val sub = AngConfig.SubItemBean(remarks = "remarks", url = Screens.SUBSCRIPTION)
        AngConfigManager.addSubItem(sub, -1)
        val list = Screens.start(LocationListActivity::class.java)
        // The screen starts with no servers, imports the subscription itself and fills five rows.
        Screens.waitFor { list.mAdapter!!.datas.size == 5 }

        val refresh = list.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection, so a pull can be fired without a gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener
        val before = list.mAdapter
        listener.onRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Refresh replaces the adapter rather than updating it, still with five rows.
        assertNotSame(before, list.mAdapter)
        assertEquals(5, list.mAdapter!!.datas.size)

        list.findViewById<View>(R.id.a_2).performClick()
        val colours = listOf(R.id.a_1, R.id.a_2, R.id.a_3).map { list.findViewById<TextView>(it).currentTextColor }
        // Only the tapped tab turns #00D08C; the other two stay white.
        assertEquals(listOf(Color.WHITE, Color.parseColor("#00D08C"), Color.WHITE), colours)

        list.findViewById<View>(R.id.back).performClick()
        assertTrue(list.isFinishing)
        // Leaving through back also stores "2" under "CALLBACK_".
        assertEquals("2", SpUtil(list).getString("CALLBACK_", ""))
    }
}
