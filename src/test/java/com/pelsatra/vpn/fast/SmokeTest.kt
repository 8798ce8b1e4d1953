package com.pelsatra.vpn.fast

import android.os.Looper
import com.pelsatra.vpn.fast.activity.GuideAct
import com.pelsatra.vpn.fast.activity.LunchAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubServers

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun lunch() {
        StubServers.start()
        val act = Robolectric.buildActivity(LunchAct::class.java).setup().get()
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(GuideAct::class.java.name, next.component!!.className)
        println(com.pelsatra.vpn.fast.util.AngConfigManager.configs.vmess.map { it.remarks + " " + it.port })
    }
}
