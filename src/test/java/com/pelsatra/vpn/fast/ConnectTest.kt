/*
 * Covers the connect control on MainActivity. With "us-1" chosen, a tap starts VpnTunnel with that
 * server. The test then checks the ring, the status text and colour, the "VPN" preference and the
 * report screen that follows, and a second tap stops the tunnel and resets them. The second test
 * taps twice at once and expects no report screen after waiting past a second.
 */
package com.pelsatra.vpn.fast

import android.view.View
import android.widget.TextView
import com.github.ring.CircleProgress
import com.pelsatra.vpn.fast.activity.NativeAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.tunnel.VpnTunnel

/** Connect and disconnect on the main screen. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @Before
    fun setUp() {
        Screens.reset()
        Screens.importServers()
    }

    @Test
    fun connectShowsTheRunningStateThenTheReportAndDisconnectReturns() {
        // Sets the name MainActivity matches against the imported servers; without a match the
        // first server would be used.
        Screens.prefs.setPrefString("name_id", "us-1")
        val main = Screens.start(MainActivity::class.java)
        val ring = main.findViewById<CircleProgress>(R.id.guard_view)
        val status = main.findViewById<TextView>(R.id.tv_t2)
        main.findViewById<View>(R.id.tv_ti).performClick()
        assertEquals("127.0.0.1:17302", VpnTunnel.getServer())
        assertEquals(200f, ring.progress)
        assertEquals(main.getString(R.string.con_status2), status.text.toString())
        assertEquals(main.getColor(R.color.color_lv), status.currentTextColor)
        assertEquals(1, Screens.prefs.getPrefInt("VPN", -1))
        val report = Screens.next(main)
        assertEquals(NativeAdActivity::class.java.name, report.component!!.className)
        assertEquals(main.findViewById<TextView>(R.id.tv).text.toString(), report.getStringExtra("serner"))

        main.findViewById<View>(R.id.tv_ti).performClick()
        assertNull(VpnTunnel.getServer())
        assertEquals(0f, ring.progress)
        assertEquals(main.getString(R.string.con_status), status.text.toString())
        assertEquals(2, Screens.prefs.getPrefInt("VPN", -1))
    }

    @Test
    fun aDisconnectWithinTheSecondSkipsTheReport() {
        val main = Screens.start(MainActivity::class.java)
        main.findViewById<View>(R.id.tv_ti).performClick()
        main.findViewById<View>(R.id.tv_ti).performClick()
        // Sleeps past the one-second window before draining the main looper, so a report start
        // posted after the window would already be queued when checked.
        Thread.sleep(1500)
        Screens.waitFor { true }
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
