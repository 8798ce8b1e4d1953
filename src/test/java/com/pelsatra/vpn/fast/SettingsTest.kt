/*
 * Checks that SettingAct saves every tap on its four checkboxes, so a later visit shows the saved
 * states, including taps made on that later visit.
 */
package com.pelsatra.vpn.fast

import android.widget.CheckBox
import android.widget.ImageView
import com.pelsatra.vpn.fast.activity.SettingAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings (SettingAct). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val boxes = listOf(R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4)

    @Before
    fun setUp() = Screens.reset()

    private fun SettingAct.states() = boxes.map { findViewById<CheckBox>(it).isChecked }

    @Test
    fun checkboxesAreKeptAcrossVisits() {
        val first = Screens.start(SettingAct::class.java)
        assertEquals(listOf(false, false, false, false), first.states())
        boxes.forEach { first.findViewById<CheckBox>(it).performClick() }
        // cb_2 is tapped a second time, so it ends unchecked while the other three end checked.
        first.findViewById<CheckBox>(R.id.cb_2).performClick()
        first.findViewById<ImageView>(R.id.setting_back).performClick()
        assertTrue(first.isFinishing)

        val second = Screens.start(SettingAct::class.java)
        assertEquals(listOf(true, false, true, true), second.states())
        // A tap on a later visit is saved as well: cb_1 turns off for the next visit.
        second.findViewById<CheckBox>(R.id.cb_1).performClick()
        assertEquals(listOf(false, false, true, true), Screens.start(SettingAct::class.java).states())
    }
}
