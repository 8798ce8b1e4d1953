/*
 * Reacts to a Boolean running state by copying it to the activity and restyling the connection
 * icon, status text and progress ring. Switching to running fills the ring to 200, stores VPN=1
 * and starts a DelayedNativeAdLauncher. That launcher opens the ad screen a second later only if
 * it is still the newest launcher and the ring still reads 200. Switching off empties the ring and
 * stores VPN=2.
 */
package com.pelsatra.vpn.fast

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.github.ring.CircleProgress
import com.pelsatra.vpn.fast.extension.getDefaultDPreference

internal class RunningStateObserver(val activity: MainActivity) : Observer<Boolean> {
    /** The launcher of the latest switch to running; an older one opens nothing. */
    var launcher: DelayedNativeAdLauncher? = null

    override fun onChanged(b: Boolean?) {
        // A null value is ignored and leaves the activity and views as they were.
        if (b != null) {
            activity.isRunning = b

            if (activity.isRunning) {
                Glide.with(activity).load(activity.resources.getDrawable(R.drawable.ic_off))
                    .into(activity.findViewById<ImageView>(R.id.tv_ti))
                activity.findViewById<TextView>(R.id.tv_t2)
                    .setText(activity.resources.getString(R.string.con_status2))
                activity.findViewById<TextView>(R.id.tv_t2)
                    .setTextColor(activity.resources.getColor(R.color.color_lv))
                // 200 is the exact ring value the delayed launcher checks before opening the ad
                // screen.
                activity.findViewById<CircleProgress>(R.id.guard_view).setProgress(200.0f)
                activity.findViewById<CircleProgress>(R.id.guard_view)
                    .setRingProgressColor(activity.resources.getColor(R.color.main_color_uncicle))
                getDefaultDPreference(activity).setPrefInt("VPN", 1)
                // Every switch to running starts a new launcher thread, which replaces the last.
                launcher = DelayedNativeAdLauncher(this).also { it.start() }
            } else {
                Glide.with(activity).load(activity.resources.getDrawable(R.drawable.ic_dis))
                    .into(activity.findViewById<ImageView>(R.id.tv_ti))
                activity.findViewById<TextView>(R.id.tv_t2)
                    .setText(activity.resources.getString(R.string.con_status))
                activity.findViewById<TextView>(R.id.tv_t2)
                    .setTextColor(activity.resources.getColor(R.color.dis_color))
                activity.findViewById<CircleProgress>(R.id.guard_view)
                    .setRingProgressColor(activity.resources.getColor(R.color.main_color_uncicle))
                // Setting the ring to 0 makes any launcher still sleeping skip the ad, even though
                // launcher is not cleared.
                activity.findViewById<CircleProgress>(R.id.guard_view).setProgress(0.0f)
                getDefaultDPreference(activity).setPrefInt("VPN", 2)
            }
        }
    }
}
