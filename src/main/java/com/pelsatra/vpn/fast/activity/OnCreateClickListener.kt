/*
 * Click handler that refreshes pings on the location list, throttled by the activity's
 * mLastClickTime and TIME_INTERVAL; OnCreateRefreshRunnable hides the spinner 2000 ms later.
 */
package com.pelsatra.vpn.fast.activity

import android.os.Handler
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.extension.defaultDPreference

internal class OnCreateClickListener(val activity: LocationListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks that come within TIME_INTERVAL of the last accepted click are ignored, and
        // mLastClickTime changes only when a refresh actually starts.
        if (System.currentTimeMillis() - activity.mLastClickTime >= activity.TIME_INTERVAL) {
            val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            refreshLayout.isRefreshing = true //Indicates whether to refresh
            Handler().postDelayed(OnCreateRefreshRunnable(this), 2000)
            activity.pingData()
            activity.mLastClickTime = System.currentTimeMillis()
        }
        activity.defaultDPreference.getPrefInt(
            "buy",
            -1
        )
    }
}
