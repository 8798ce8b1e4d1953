/*
 * Checks NativeAdActivity, opened with a server label and the "VPN" preference at 1 or 2, the
 * values ConnectTest sees after connect and disconnect. Status 1 gives the success text, a running
 * clock and nonzero upload and download speeds. Status 2 gives the failure text and a clock that
 * stays at zero. The shadow main looper is advanced by hand, so timers and speed messages run only
 * when the test lets them.
 */
package com.pelsatra.vpn.fast

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.pelsatra.vpn.fast.activity.NativeAdActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrafficStats

/** The connection report (NativeAdActivity). */
@RunWith(RobolectricTestRunner::class)
class ConnectionReportTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() = Screens.reset()

    /**
     * The status is written before the screen starts so it is in place when the report first runs;
     * "serner" carries the label shown.
     */
    private fun open(vpn: Int): NativeAdActivity {
        Screens.prefs.setPrefInt("VPN", vpn)
        val intent = Intent(RuntimeEnvironment.getApplication(), NativeAdActivity::class.java)
        return Screens.start(NativeAdActivity::class.java, intent.putExtra("serner", "Japan"))
    }

    private fun NativeAdActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsServerStatusClockAndSpeedThenBackCloses() {
        ShadowTrafficStats.setTotalTxBytes(0)
        ShadowTrafficStats.setTotalRxBytes(0)
        val ok = open(1)
        assertEquals("Japan", ok.text(R.id.connect_ads))
        assertEquals("Connection succeeded", ok.text(R.id.tv_tag))
        Screens.waitFor { ok.findViewById<ImageView>(R.id.city).drawable != null }

        assertEquals("00:00:00", ok.text(R.id.timers))
        val from = System.currentTimeMillis() / 1000
        looper.idleFor(Duration.ofSeconds(1))
        val clock = SimpleDateFormat("HH:mm:ss")
        // The clock text is compared with time-of-day strings for every second between the two
        // readings, so a tick landing on either side of a second boundary still passes.
        val now = (from..System.currentTimeMillis() / 1000).map { clock.format(Date(it * 1000)) }
        assertTrue(ok.text(R.id.timers), ok.text(R.id.timers) in now)

        // Traffic grows before each main-thread message, so each reading is a positive speed. The
        // messages run one at a time: the download reading is shared by every report still ticking.
        fun moving(id: Int) = ok.text(id).let { Regex("\\d+\\.\\d KB/s").matches(it) && it != "0.0 KB/s" }
        // Bytes grow by 10240 a step, for up to 2000 steps, until both fields show a nonzero
        // speed; the short sleep lets wall-clock time pass between readings.
        var bytes = 0
        for (i in 0 until 2000) {
            if (moving(R.id.net_up) && moving(R.id.net_down)) break
            bytes += 10240
            ShadowTrafficStats.setTotalTxBytes(bytes)
            ShadowTrafficStats.setTotalRxBytes(bytes)
            Thread.sleep(5)
            if (!looper.isIdle) looper.runOneTask()
        }
        assertTrue(ok.text(R.id.net_up), moving(R.id.net_up))
        assertTrue(ok.text(R.id.net_down), moving(R.id.net_down))

        ok.findViewById<TextView>(R.id.back).performClick()
        assertTrue(ok.isFinishing)
    }

    @Test
    fun aFailedConnectionShowsFailureAndNoClock() {
        val failed = open(2)
        assertEquals("Connection failed", failed.text(R.id.tv_tag))
        assertEquals("Japan", failed.text(R.id.connect_ads))
        // Two idle seconds would have ticked a running clock; with a failed status it stays at
        // zero.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("00:00:00", failed.text(R.id.timers))
    }
}
