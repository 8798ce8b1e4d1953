/*
 * Exercises the four information screens. Feedback's submit depends on purchase state: without
 * "buy" at 1 it just closes, and with it a "success" toast shows and the screen stays. After back
 * with "buy" at 2, "CALLBACK_" reads "2". Privacy and terms share one check: a title string and a
 * full HTML page loaded into a WebView.
 */
package com.pelsatra.vpn.fast

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pelsatra.vpn.fast.activity.FeedBackAct
import com.pelsatra.vpn.fast.activity.HelpAct
import com.pelsatra.vpn.fast.activity.PrivacyAct
import com.pelsatra.vpn.fast.activity.TermsAct
import com.pelsatra.vpn.fast.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Feedback, help, privacy and terms. */
@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {
    @Before
    fun setUp() = Screens.reset()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun feedbackSubmitClosesUnlessBought() {
        val free = Screens.start(FeedBackAct::class.java)
        free.click(R.id.submit)
        assertTrue(free.isFinishing)

        Screens.prefs.setPrefInt("buy", 1)
        val paid = Screens.start(FeedBackAct::class.java)
        paid.click(R.id.submit)
        assertEquals("success", ShadowToast.getTextOfLatestToast())
        assertFalse(paid.isFinishing)
        // The default here is also "1", so this only shows that nothing other than "1" was stored.
        assertEquals("1", SpUtil(paid).getString("CALLBACK_", "1"))

        Screens.prefs.setPrefInt("buy", 2)
        paid.click(R.id.back)
        assertTrue(paid.isFinishing)
        assertEquals("2", SpUtil(paid).getString("CALLBACK_", "1"))
    }

    @Test
    fun helpBackCloses() {
        val help = Screens.start(HelpAct::class.java)
        help.click(R.id.back)
        assertTrue(help.isFinishing)
    }

    private fun showsPage(act: Activity, title: Int, titleView: Int, web: Int) {
        assertEquals(act.getString(title), act.findViewById<TextView>(titleView).text.toString())
        // The WebView is shadowed, so the test reads what was loaded instead of rendering it.
        val page = shadowOf(act.findViewById<WebView>(web)).lastLoadDataWithBaseURL
        assertEquals("text/html", page.mimeType)
        // Only the HTML wrapper is checked, so the page text itself can change freely.
        assertTrue(page.data.startsWith("<html>") && page.data.endsWith("</body></html>"))
        act.click(R.id.back)
        assertTrue(act.isFinishing)
    }

    @Test
    fun privacyShowsItsPolicyAndBackCloses() =
        showsPage(Screens.start(PrivacyAct::class.java), R.string.ts_pp, R.id.title_tv_pv, R.id.pri_webview)

    @Test
    fun termsShowsItsTermsAndBackCloses() =
        showsPage(Screens.start(TermsAct::class.java), R.string.ts_tv, R.id.title_tv_ts, R.id.ter_webview)
}
