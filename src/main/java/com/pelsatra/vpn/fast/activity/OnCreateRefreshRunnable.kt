/*
 * Runnable posted by OnCreateClickListener that turns off the spinner of the activity's
 * swipe_refresh_layout when it runs.
 */
package com.pelsatra.vpn.fast.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelsatra.vpn.fast.R

internal class OnCreateRefreshRunnable(private val listener: OnCreateClickListener) : Runnable {
    override fun run() {
        val refreshLayout =
            listener.activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refreshLayout.isRefreshing = false
    }

}
