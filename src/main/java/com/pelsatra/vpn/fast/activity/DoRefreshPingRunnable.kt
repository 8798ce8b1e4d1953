/*
 * Runnable posted by DoRefreshPingListener that turns off the spinner of the activity's
 * swipe_refresh_layout, looking the view up again when it runs.
 */
package com.pelsatra.vpn.fast.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelsatra.vpn.fast.R

internal class DoRefreshPingRunnable(private val listener: DoRefreshPingListener) : Runnable {
    override fun run() {
        val refreshLayout = listener.activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refreshLayout.isRefreshing = false //Indicates whether to refresh
    }

}
