/*
 * Drives the language screen under Robolectric. The row for the saved code starts ticked. Tapping
 * another row stores that row's code under "lu_status", finishes the screen and restarts the app
 * at LunchAct in a fresh task. The next screens then use the new language, and a new visit ticks
 * the new row.
 */
package com.pelsatra.vpn.fast

import android.content.Intent
import android.widget.CheckBox
import android.widget.LinearLayout
import com.pelsatra.vpn.fast.activity.LanguageAct
import com.pelsatra.vpn.fast.activity.LunchAct
import com.pelsatra.vpn.fast.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Language (LanguageAct). */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The row checkboxes in screen order; checked() returns the ticked ones, and each assertion
     * expects exactly one.
     */
    private val boxes = listOf(R.id.cb_11, R.id.cb_22, R.id.cb_33, R.id.cb_44, R.id.cb_55, R.id.cb_66, R.id.cb_88)

    @Before
    fun setUp() = Screens.reset()

    private fun LanguageAct.checked() = boxes.filter { findViewById<CheckBox>(it).isChecked }

    @Test
    fun aRowSavesItsCodeAndRestartsTheAppInThatLanguage() {
        val act = Screens.start(LanguageAct::class.java)
        // Before any tap, the default code "1" matches the first row, cb_11.
        assertEquals(listOf(R.id.cb_11), act.checked())
        act.findViewById<LinearLayout>(R.id.lt22).performClick()
        assertEquals("2", SpUtil(app).getString("lu_status", "1"))
        assertTrue(act.isFinishing)
        val restart = Screens.next(act)
        assertEquals(LunchAct::class.java.name, restart.component!!.className)
        // Together these flags drop the old back stack, so no screen built in the old language
        // survives the restart.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        // The row switches the running app: the restarted screens show Spanish.
        assertEquals("No conectado", Screens.start(LunchAct::class.java, restart).getString(R.string.con_status))
        // A fresh visit reads "2" back and ticks the second row, cb_22.
        assertEquals(listOf(R.id.cb_22), Screens.start(LanguageAct::class.java).checked())
    }
}
