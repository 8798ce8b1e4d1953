package com.pelsatra.vpn.fast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.pelsatra.vpn.fast.extension.getDefaultDPreference
import com.pelsatra.vpn.fast.util.AngConfigManager
import com.pelsatra.vpn.fast.util.Utils
import java.net.URL
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.tunnel.VpnTunnel
import stubs.servers.StubServers

/** Test support: the stand-in servers, and screens driven as the app joins them. */
object Screens {
    /** Starts the servers and clears what the stand-ins keep across tests. */
    fun reset() {
        StubServers.start()
        StubServers.resetOrderAnswers()
        StubServers.setCityJsonAnswer(null)
        BillingClient.clearPurchaseHistoryForTest()
        VpnTunnel.stop()
    }

    const val SUBSCRIPTION = "https://sub.example/api/v1/client/subscribe?token=SUBSCRIPTION_TOKEN_PLACEHOLDER"

    /** Imports the stand-in subscription's servers as the app's start does. */
    fun importServers() =
        AngConfigManager.importBatchConfig(Utils.decode(URL(SUBSCRIPTION).readText()), "sub")

    val prefs get() = RuntimeEnvironment.getApplication().getDefaultDPreference()

    /** Lets background work post back to the main thread until [done], for up to [ms]. */
    fun waitFor(ms: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The screen that [from] opens next, waiting for it. */
    fun next(from: Activity): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    /** Follows [from] to the screen it opens, which must be a [type]. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = next(from)
        assertTrue(intent.component!!.className, intent.component!!.className == type.name)
        return start(type, intent)
    }
}
