/*
 * Lets the user pick one of seven app languages, stored in SpUtil as a code from "1" to "7" under
 * "lu_status". onCreate checks the box that matches the stored code and routes taps to each row
 * instead of its box. A row tap saves the new code, finishes this screen and calls
 * changeAppLanguage. That method rewrites the resources configuration and starts LunchAct in a
 * fresh task, so the app reloads with the new locale.
 */
package com.pelsatra.vpn.fast.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.extension.getDefaultDPreference
import com.pelsatra.vpn.fast.util.SpUtil
import java.util.Locale
import me.gecko.dpreference.DPreference

class LanguageAct : AppCompatActivity() {
    var dPreference: DPreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        dPreference = DPreference(this, packageName + "_preferences")
        val lt = findViewById<FrameLayout>(R.id.language_native)
        dPreference!!.getPrefInt("buy", -1)
        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(true)
            .statusBarColor(R.color.c_091236)
            .statusBarDarkFont(false)
            .init()
        // Back always closes the screen. Only when "buy" is not 1, including the absent default of
        // -1, does it first store "2" under "CALLBACK_".
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (getDefaultDPreference().getPrefInt("buy", -1) == 1) {
                } else {
                    SpUtil(this@LanguageAct).putString("CALLBACK_", "2")
                }
                finish()
            }

        })
        // When nothing is stored, the default "1" checks cb_11. A code outside "1" to "7" leaves
        // every box unchecked. Code "7" maps to cb_88, not to a box numbered 7.
        when(SpUtil(this).getString("lu_status", "1")){
            "1"->{
                findViewById<CheckBox>(R.id.cb_11).isChecked = true
            }
            "2"->{
                findViewById<CheckBox>(R.id.cb_22).isChecked = true
            }
            "3"->{
                findViewById<CheckBox>(R.id.cb_33).isChecked = true
            }
            "4"->{
                findViewById<CheckBox>(R.id.cb_44).isChecked = true
            }
            "5"->{
                findViewById<CheckBox>(R.id.cb_55).isChecked = true
            }
            "6"->{
                findViewById<CheckBox>(R.id.cb_66).isChecked = true
            }
            "7"->{
                findViewById<CheckBox>(R.id.cb_88).isChecked = true
            }
        }
        // The boxes only display the choice. Because they don't take clicks, taps reach the
        // enclosing rows, and the selection goes through the row handlers below.
        findViewById<CheckBox>(R.id.cb_11).isClickable = false
        findViewById<CheckBox>(R.id.cb_22).isClickable = false
        findViewById<CheckBox>(R.id.cb_33).isClickable = false
        findViewById<CheckBox>(R.id.cb_44).isClickable = false
        findViewById<CheckBox>(R.id.cb_55).isClickable = false
        findViewById<CheckBox>(R.id.cb_66).isClickable = false
        findViewById<CheckBox>(R.id.cb_88).isClickable = false
        findViewById<LinearLayout>(R.id.lt11).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                SpUtil(this@LanguageAct).putString("lu_status", "1")
                // finish() only schedules this activity to close, so changeAppLanguage still runs
                // on it and its startActivity call still works.
                finish()
                changeAppLanguage(Locale.US)
            }

        })
        findViewById<LinearLayout>(R.id.lt22).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                SpUtil(this@LanguageAct).putString("lu_status", "2")
                finish()
                changeAppLanguage(Locale("es"))
            }

        })
        findViewById<LinearLayout>(R.id.lt33).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                SpUtil(this@LanguageAct).putString("lu_status", "3")
                finish()
                changeAppLanguage(Locale("pt"))
            }

        })
        findViewById<LinearLayout>(R.id.lt44).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                SpUtil(this@LanguageAct).putString("lu_status", "4")
                finish()
                changeAppLanguage(Locale.FRANCE)
            }

        })
        findViewById<LinearLayout>(R.id.lt5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                SpUtil(this@LanguageAct).putString("lu_status", "5")
                finish()
                changeAppLanguage(Locale("in"))
            }

        })
        findViewById<LinearLayout>(R.id.lt6).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                SpUtil(this@LanguageAct).putString("lu_status", "6")
                finish()
                changeAppLanguage(Locale("ar"))
            }

        })
        // This row stores code "7". Locale("TW") gets the language "tw" because Locale lowercases
        // the language, and changeAppLanguage turns that into Locale.TAIWAN.
        findViewById<LinearLayout>(R.id.lt8).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                SpUtil(this@LanguageAct).putString("lu_status", "7")
                finish()
                changeAppLanguage(Locale("TW"))
            }

        })
    }

    /**
     * Keeps only the language part of the given locale, except for "tw". For example, Locale.US
     * becomes Locale("en") with no country, Locale.FRANCE becomes Locale("fr"), and Locale("TW")
     * becomes Locale.TAIWAN.
     */
    fun changeAppLanguage(locale: Locale?) {
        var dm = resources.displayMetrics
        var config = resources.configuration
        // On API 17 and above, setLocale is used. Older versions assign the config.locale field
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (locale?.language.equals("tw")) {
                config.setLocale(Locale.TAIWAN)
            } else {
                config.setLocale(Locale(locale?.language?.toLowerCase()))
            }
        } else
            config.locale = Locale(locale?.language?.toLowerCase())
        resources.updateConfiguration(config, dm)
        val intent = Intent(this, LunchAct::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, including screens
        // already built with the old strings, before LunchAct starts.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
