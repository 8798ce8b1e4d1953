/*
 * Shows a settings screen with four checkboxes and a back button that finishes the activity. The
 * checkboxes are stored as booleans under the keys cb_1 to cb_4 through SpUtil. On creation each
 * box is restored from storage, defaulting to unchecked, and only then are change listeners
 * attached, so the restore itself writes nothing. When the activity is destroyed it stores the
 * string "2" under CALLBACK_.
 */
package com.pelsatra.vpn.fast.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.extension.getDefaultDPreference
import com.pelsatra.vpn.fast.util.SpUtil

import me.gecko.dpreference.DPreference

class SettingAct : AppCompatActivity() {
    private val TAG="facebook ads"
    private var adView: LinearLayout? = null
    var dPreference: DPreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set)
        // Opens a DPreference store named after the package plus the _preferences suffix and keeps
        // it in the field.
        dPreference = DPreference(this, packageName+"_preferences");
        dPreference!!.getPrefInt("buy",-1)

        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(true)
            .statusBarColor(R.color.c_091236)
            .statusBarDarkFont(false)
            .init()

        // Both branches call finish(), so the stored "buy" value does not change what the back
        // button does.
        findViewById<ImageView>(R.id.setting_back).setOnClickListener { when(getDefaultDPreference(this).getPrefInt("buy",-1)){
            1 ->{
                finish()
            }
            else ->{
                finish()
            }
        }
        }


        // Boxes are restored before any listener exists. If a listener were already attached,
        // setChecked would fire it and write the value straight back.
        findViewById<CheckBox>(R.id.cb_1).setChecked(SpUtil(this).getBoolean("cb_1",false))
        findViewById<CheckBox>(R.id.cb_2).setChecked(SpUtil(this).getBoolean("cb_2",false))
        findViewById<CheckBox>(R.id.cb_3).setChecked(SpUtil(this).getBoolean("cb_3",false))
        findViewById<CheckBox>(R.id.cb_4).setChecked(SpUtil(this).getBoolean("cb_4",false))
        // Each toggle writes the new state at once through a fresh SpUtil instance, under the same
        // key the restore above reads.
        findViewById<CheckBox>(R.id.cb_1).setOnCheckedChangeListener { compoundButton, b -> SpUtil(this).putBoolean("cb_1",b) }
        findViewById<CheckBox>(R.id.cb_2).setOnCheckedChangeListener { compoundButton, b -> SpUtil(this).putBoolean("cb_2",b) }
        findViewById<CheckBox>(R.id.cb_3).setOnCheckedChangeListener { compoundButton, b -> SpUtil(this).putBoolean("cb_3",b) }
        findViewById<CheckBox>(R.id.cb_4).setOnCheckedChangeListener { compoundButton, b -> SpUtil(this).putBoolean("cb_4",b) }
    }

    override fun onDestroy() {
        // Runs on every destroy, including those caused by configuration changes, and writes
        // before super.onDestroy is called.
        SpUtil(this).putString("CALLBACK_","2")

        super.onDestroy()

    }
}
