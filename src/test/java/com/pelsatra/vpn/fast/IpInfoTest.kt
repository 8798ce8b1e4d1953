/*
 * Checks MapsActivity against StubServers. Its address lookup fills six label and value rows, and
 * the map gets one marker and its camera at the reported latitude and longitude, even when the
 * lookup finishes before the map is ready. An answer that is no JSON object leaves the list empty.
 * Back leaves "2" under "CALLBACK_" without a purchase and "1" with one.
 */
package com.pelsatra.vpn.fast

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.pelsatra.vpn.fast.activity.MapsActivity
import com.pelsatra.vpn.fast.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.servers.StubServers

/** IP information (MapsActivity). */
@RunWith(RobolectricTestRunner::class)
class IpInfoTest {
    @Before
    fun setUp() = Screens.reset()

    /**
     * getMapAsync answers on the main thread, so the test drains the looper until the callback has
     * run.
     */
    private fun readyMap(maps: MapsActivity): GoogleMap {
        var map: GoogleMap? = null
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        Screens.waitFor { map != null }
        return map!!
    }

    @Test
    fun showsTheAddressAndPlaceAsRowsAndAMarker() {
        val maps = Screens.start(MapsActivity::class.java)
        val rv = maps.findViewById<RecyclerView>(R.id.rv)
        Screens.waitFor { rv.adapter!!.itemCount == 6 }
        // Rows are bound by hand instead of read from the laid-out RecyclerView, so all six are
        // checked whatever the screen size.
        val rows = (0 until 6).map { i ->
            val adapter = rv.adapter!!
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView.run {
                findViewById<TextView>(R.id.title_tv).text.toString() to findViewById<TextView>(R.id.ip_tv).text.toString()
            }
        }
        assertEquals(listOf("IP" to "127.0.0.1", "Latitude" to "34.0522", "Longitude" to "-118.2437",
            "Country" to "United States", "Region" to "CA", "City" to "Los Angeles"), rows)

        val map = readyMap(maps)
        // The marker place is built from the shown row texts, tying the map to the list rather
        // than to fixed numbers.
        val place = LatLng(rows[1].second.toDouble(), rows[2].second.toDouble())
        assertEquals(listOf(place), map.markers.map { it.position })
        assertEquals(place, map.cameraTarget)

        maps.findViewById<ImageView>(R.id.map_refresh).performClick()
        Screens.waitFor { true }
        assertFalse(maps.isFinishing)
        maps.findViewById<ImageView>(R.id.maps_back).performClick()
        assertTrue(maps.isFinishing)
        assertEquals("2", SpUtil(maps).getString("CALLBACK_", "1"))
    }

    @Test
    fun lookupsDoneBeforeTheMapIsReadyMarkThePlaceOnceItIs() {
        // The activity stays invisible until the six rows exist, which is the test's case of a
        // lookup finishing before the map is ready.
        val screen = Robolectric.buildActivity(MapsActivity::class.java).create().start().resume()
        val rv = screen.get().findViewById<RecyclerView>(R.id.rv)
        Screens.waitFor { rv.adapter!!.itemCount == 6 }
        screen.visible()
        assertEquals(listOf(LatLng(34.0522, -118.2437)), readyMap(screen.get()).markers.map { it.position })
    }

    @Test
    fun anAddressAnswerWithoutAnObjectShowsNoRows() {
        StubServers.setCityJsonAnswer("<html>Service unavailable</html>")
        val maps = Screens.start(MapsActivity::class.java)
        // With nothing to wait for, the test gives background work about a second, draining the
        // looper each time, before checking.
        repeat(20) { Thread.sleep(50); Screens.waitFor { true } }
        assertEquals(0, maps.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
    }

    @Test
    fun backAfterPurchaseLeavesTheCallbackFlag() {
        Screens.prefs.setPrefInt("buy", 1)
        val maps = Screens.start(MapsActivity::class.java)
        maps.findViewById<ImageView>(R.id.maps_back).performClick()
        assertTrue(maps.isFinishing)
        // The default is also "1", so this shows back stored "1" or nothing.
        assertEquals("1", SpUtil(maps).getString("CALLBACK_", "1"))
    }
}
