/*
 * Splash entry screen that, on creation, makes sure a subscription entry exists in
 * AngConfigManager and imports server configs from its URL in the background, then after a
 * one-second delay opens GuideAct on first run or MainActivity afterwards. The SpUtil flag
 * "isGuidFirst" links the two paths: onResume reads it, and startLunch sets it to true so later
 * launches take startMain. The network read runs on GlobalScope's IO dispatcher, and decoding and
 * import switch to Main. Any failure during import finishes this activity.
 */
package com.pelsatra.vpn.fast.activity

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.pelsatra.vpn.fast.MainActivity
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.dto.AngConfig
import com.pelsatra.vpn.fast.extension.getDefaultDPreference
import com.pelsatra.vpn.fast.util.AngConfigManager
import com.pelsatra.vpn.fast.util.SpUtil
import com.pelsatra.vpn.fast.util.Utils
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class LunchAct : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is not the root of its task, it finishes at once without importing or
        // navigating, so entering an existing task does not run the splash again.
        if (!isTaskRoot) {
            finish()
            return
        }
        saveServer()
        setContentView(R.layout.activity_lunch)
        // The ads SDK is initialized with an empty completion callback, so navigation never waits
        // for it.
        MobileAds.initialize(this) {
        }
    }

    /**
     * First-run path: after one second it opens GuideAct and sets "isGuidFirst" to true, so the
     * next onResume goes to startMain.
     */
    private fun startLunch() {
        Thread {
            Thread.sleep(1000)
            runOnUiThread {
                startActivity<GuideAct>()
                SpUtil(this@LunchAct).putBoolean("isGuidFirst", true)
                finish()
            }
        }.start()
    }

    private fun startMain() {
        Thread {
            Thread.sleep(1000)
            runOnUiThread {
                startActivity<MainActivity>()
                finish()
            }
        }.start()
    }

    /**
     * Runs on every resume, not only the first, and picks the route from the stored flag (default
     * false means first run).
     */
    override fun onResume() {
        super.onResume()
        val isGuidFirst = SpUtil(this@LunchAct).getBoolean("isGuidFirst", false)
        if (isGuidFirst) {
            getDefaultDPreference().getPrefInt("buy", -1)
            startMain()
        } else {
            startLunch()
        }
    }

    /**
     * Maps the language code "tw" to Locale.TAIWAN and otherwise uses the lowercased language
     * code; below API 17 it writes the older locale field instead of calling setLocale.
     */
    fun changeAppLanguage(locale: Locale?) {
        val dm = resources.displayMetrics
        val config = resources.configuration
        val language: String?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (locale?.language == "tw") {
                config.setLocale(Locale.TAIWAN)
            } else {
                language = locale?.language?.toLowerCase()
                config.setLocale(Locale(language))
            }
        } else {
            language = locale?.language?.toLowerCase()
            config.locale = Locale(language)
        }
        resources.updateConfiguration(config, dm)
    }


    /**
     * A new subscription is added only when the list is empty, so repeated launches reuse the
     * existing entry; both branches then import from the first entry.
     */
    private fun saveServer() {
        val subItem = AngConfig.SubItemBean()
        subItem.remarks = "remarks"
        subItem.url =
            "https://sub.example/api/v1/client/subscribe?token=SUBSCRIPTION_TOKEN_PLACEHOLDER"
        if (AngConfigManager.configs.subItem.size > 0) {
            importConfigViaSub()
        } else {
            AngConfigManager.addSubItem(subItem, -1)
            importConfigViaSub()
        }
    }

    private fun importConfigViaSub() {
        try {
            val subItem = AngConfigManager.configs.subItem
            // Only the first subscription is used; if the list is empty, this access throws and
            // the outer catch finishes the activity.
            val subid = subItem[0].id
            val url = subItem[0].url

            GlobalScope.launch(Dispatchers.IO) {
                // A failed download yields an empty string, which is still passed on to decode and
                // import.
                val configText = try {
                    URL(url).readText()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // Decoding and import happen on the main thread, and an exception there finishes
                // the activity.
                launch(Dispatchers.Main) {
                    try {
                        importBatchConfig(Utils.decode(configText), subid)
                    } catch (e: Exception) {
                        finish()

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            finish()
        }
    }

    fun importBatchConfig(server: String?, subid: String = "") {
        AngConfigManager.importBatchConfig(server, subid)
    }
}
