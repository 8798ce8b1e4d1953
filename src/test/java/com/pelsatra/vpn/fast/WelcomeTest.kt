/*
 * Checks LunchActivity's welcome animation. Stepped on a paused clock, the bgIV image grows evenly
 * from 0.7 to 1.3 over about six seconds, and the screen finishes once it ends.
 */
package com.pelsatra.vpn.fast

import android.os.Looper
import android.widget.ImageView
import com.pelsatra.vpn.fast.activity.LunchActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The welcome animation (LunchActivity). */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @Before
    fun setUp() {
        Screens.reset()
        // Frames follow the clock instead of running each animation to its end at once.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun scalesTheImageForSixSecondsThenCloses() {
        val act = Screens.start(LunchActivity::class.java)
        val image = act.findViewById<ImageView>(R.id.bgIV)
        // The clock moves in frame-sized steps, as on a device.
        fun run(ms: Int) = repeat(ms / 50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        val scales = mutableListOf(image.scaleX)
        // Five steps of 1150 ms give 5750 ms, just short of the end, so the screen must still be
        // open.
        repeat(5) {
            run(1150)
            scales.add(image.scaleX)
            assertEquals(image.scaleX, image.scaleY, 0f)
        }
        assertEquals(0.7f, scales.first(), 0f)
        // The samples equal their sorted, distinct copy only if every step grew the scale.
        assertEquals(scales.sorted().distinct(), scales)
        // At 5750 ms the scale must already be between 1.25 and 1.3.
        assertTrue(scales.last() in 1.25f..1.3f)
        assertFalse(act.isFinishing)
        // Another 500 ms, 6250 ms in all, passes the end: the scale rests at 1.3 and the screen
        // finishes.
        run(500)
        assertEquals(1.3f, image.scaleX, 0f)
        assertTrue(act.isFinishing)
    }
}
