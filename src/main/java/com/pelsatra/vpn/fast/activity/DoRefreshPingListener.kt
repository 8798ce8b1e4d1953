/*
 * Handles a pull-to-refresh on the location list: it shows the spinner, posts
 * DoRefreshPingRunnable to hide it after 2000 ms, then starts pinging through activity.pingData.
 */
package com.pelsatra.vpn.fast.activity

import android.os.Handler

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelsatra.vpn.fast.R

internal class DoRefreshPingListener(val activity: LocationListActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refreshLayout.isRefreshing = true
        // Hide the refresh indicator again after two seconds
        Handler().postDelayed(DoRefreshPingRunnable(this), 2000)
        activity.pingData()
    }

}
