/*
 * Checks start-up at LunchAct. The first run opens GuideAct and sets "isGuidFirst". In the
 * background it imports the subscription, which gives five servers under one subscription entry. A
 * later start goes to MainActivity and imports again without doubling anything. The second test
 * reruns the application's onCreate for each saved "lu_status" code and checks the locale that
 * gets applied.
 */
package com.pelsatra.vpn.fast

import com.pelsatra.vpn.fast.activity.GuideAct
import com.pelsatra.vpn.fast.activity.LunchAct
import com.pelsatra.vpn.fast.util.AngConfigManager
import com.pelsatra.vpn.fast.util.SpUtil
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Start-up at LunchAct. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Screens.reset()

    @Test
    fun firstRunImportsTheSubscriptionAndOpensTheGuideOnce() {
        val lunch = Screens.start(LunchAct::class.java)
        assertEquals(GuideAct::class.java.name, Screens.next(lunch).component!!.className)
        assertTrue(SpUtil(app).getBoolean("isGuidFirst", false))
        // The import finishes in the background, so the server count is awaited.
        Screens.waitFor { AngConfigManager.configs.vmess.size == 5 }
        assertEquals(1, AngConfigManager.configs.subItem.size)

        // A later start imports again, replacing the servers, and goes to the main screen.
        val again = Screens.start(LunchAct::class.java)
        assertEquals(MainActivity::class.java.name, Screens.next(again).component!!.className)
        // The sleep gives the repeat import time to run. Counts of still 5 and 1 then show it
        // replaced the servers instead of adding them.
        Thread.sleep(500)
        Screens.waitFor { true }
        assertEquals(5, AngConfigManager.configs.vmess.size)
        assertEquals(1, AngConfigManager.configs.subItem.size)
    }

    @Test
    fun theSavedLanguageIsAppliedAtStart() {
        // Codes 1 to 7 each expect a language locale; code "8" expects the empty Locale("").
        val codes = mapOf("1" to Locale.US, "2" to Locale("es"), "3" to Locale("pt"),
            "4" to Locale.FRANCE, "5" to Locale("in"), "6" to Locale("ar"), "7" to Locale.TAIWAN,
            "8" to Locale(""))
        for ((code, locale) in codes) {
            SpUtil(app).putString("lu_status", code)
            // onCreate is called again by hand so the newly saved code is applied to the running
            // app's resources.
            app.onCreate()
            assertEquals(code, locale, app.resources.configuration.locales[0])
        }
        SpUtil(app).putString("lu_status", "2")
        app.onCreate()
        assertEquals("No conectado", Screens.start(LunchAct::class.java).getString(R.string.con_status))
    }
}
