/*
 * Shows a welcome screen that scales the bgIV image and finishes itself when the animation ends.
 * startMain reads a "buy" value from a DPreference store and several ad flags from SpUtil. When
 * all the conditions hold, it logs and clears AD_CLOADED, and then finishes either way.
 */
package com.pelsatra.vpn.fast.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.util.SpUtil
import me.gecko.dpreference.DPreference

class LunchActivity : AppCompatActivity() {

    private  var mInterstitialAd: InterstitialAd? = null
    private val TAG = "log++"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        executeAnimator()
    }


    /**
     * Created in startMain on a store named "<packageName>_preferences", so it stays null until
     * that runs.
     */
    var dPreference: DPreference? = null

    // Not called anywhere; the animation end only finishes the activity.
    private fun startMain() {
        dPreference = DPreference(this, "${packageName}_preferences")
        val buy = dPreference!!.getPrefInt("buy", -1)
        // The condition holds only when buy is not 1, HOME_KEY_DOWN and AD_CLOADED are both true,
        // and CALLBACK_ equals "1" (a missing CALLBACK_ also reads as "1"). Clearing AD_CLOADED
        // makes the same check fail next time unless the flag is set true again.
        if (buy != 1 && SpUtil(this).getBoolean("HOME_KEY_DOWN", false)
            && SpUtil(this).getBoolean("AD_CLOADED", false)
            && (SpUtil(this).getString("CALLBACK_", "1") == "1")
        ) {
            Log.d(TAG, "lunchAct ads load")
            SpUtil(this).getBoolean("HOME_KEY_DOWN", false)
            SpUtil(this).putBoolean("AD_CLOADED", false)
        }

        finish()
    }


    fun executeAnimator() {
        val a1 = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1.3f)
        val a2 = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1.3f)

        // Both axes grow together from 0.7x to 1.3x over 6000 ms, and the end listener finishes
        // the activity, so the screen closes after about six seconds.
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById<ImageView>(R.id.bgIV), a1, a2).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    finish()
                }
            })
            duration = 6000
        }
        objectAnimator.start()
    }


}
