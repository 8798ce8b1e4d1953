package com.pelsatra.vpn.fast

import android.content.Intent
import android.widget.TextView
import com.github.ring.CircleProgress
import com.pelsatra.vpn.fast.activity.NativeAdActivity

/**
 * Waits one second on its own thread, then, on the main thread, opens NativeAdActivity only if it
 * is still the latest launcher, the screen is not destroyed and the ring still shows 200.
 */
internal class DelayedNativeAdLauncher(private val observer: RunningStateObserver) :
    Thread() {
    override fun run() {
        super.run()
        // A disconnect within this second resets the progress to 0, and the ad is skipped.
        sleep(1000)
        // Only open the ad screen if the connection is still shown as active
        observer.activity.runOnUiThread {
            if (observer.launcher === this && !observer.activity.isDestroyed &&
                observer.activity.findViewById<CircleProgress>(R.id.guard_view).progress == 200.0f) {
                val intent = Intent()
                intent.putExtra(
                    "serner",
                    observer.activity.findViewById<TextView>(R.id.tv).text.toString()
                )
                intent.setClass(observer.activity, NativeAdActivity::class.java)
                observer.activity.startActivity(intent)
            }
        }
    }
}
