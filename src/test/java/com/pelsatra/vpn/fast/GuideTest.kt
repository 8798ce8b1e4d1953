/*
 * Walks GuideAct's ViewPager with its page buttons and checks both ways out. Continue opens
 * MainActivity alone, while subscribe opens MainActivity, which then opens BuyActivity.
 */
package com.pelsatra.vpn.fast

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pelsatra.vpn.fast.activity.BuyActivity
import com.pelsatra.vpn.fast.activity.GuideAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guide's pages and its two exits. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @Before
    fun setUp() = Screens.reset()

    @Test
    fun buttonsStepThroughThePagesAndContinueOpensTheMainScreen() {
        val guide = Screens.start(GuideAct::class.java)
        val pager = guide.findViewById<ViewPager>(R.id.view_pager)
        // Each of the first three buttons moves the pager exactly one page forward, ending on page
        // 3.
        for ((button, page) in listOf(R.id.btna to 1, R.id.btnb to 2, R.id.btnc to 3)) {
            guide.findViewById<View>(button).performClick()
            assertEquals(page, pager.currentItem)
        }
        guide.findViewById<View>(R.id.btnd).performClick()
        val main = Screens.follow(guide, MainActivity::class.java)
        assertTrue(guide.isFinishing)
        // Once the main looper drains, no further screen may have started, so MainActivity did not
        // take the purchase path.
        Screens.waitFor { true }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun subscribeOpensTheMainScreenWhichOpensThePurchaseScreen() {
        val guide = Screens.start(GuideAct::class.java)
        guide.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
        guide.findViewById<View>(R.id.subscribe).performClick()
        val main = Screens.follow(guide, MainActivity::class.java)
        assertEquals(BuyActivity::class.java.name, Screens.next(main).component!!.className)
    }
}
