/*
 * Shows the feedback screen, styles the status bar, and wires two taps whose result depends on the
 * integer preference "buy", read through getDefaultDPreference at tap time. When "buy" equals 1,
 * submit shows a "success" toast and keeps the screen open, and back simply closes it. For any
 * other value, including the default -1 when the key is absent, submit closes the screen, and back
 * first stores "2" under "CALLBACK_" in SpUtil and then closes.
 */
package com.pelsatra.vpn.fast.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.extension.getDefaultDPreference
import com.pelsatra.vpn.fast.util.SpUtil

class FeedBackAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(true)
            .statusBarColor(R.color.c_091236)
            .statusBarDarkFont(false)
            .init()
        findViewById<Button>(R.id.submit).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                if (getDefaultDPreference().getPrefInt("buy", -1) == 1) {
                    Toast.makeText(this@FeedBackAct, "success", Toast.LENGTH_SHORT).show()
                } else {
                    finish()
                }
            }
        })
        findViewById<ImageView>(R.id.back).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                if (getDefaultDPreference().getPrefInt("buy", -1) == 1) {
                    finish()
                } else {
                    SpUtil(this@FeedBackAct).putString("CALLBACK_", "2")
                    finish()
                }
            }
        })
    }
}
