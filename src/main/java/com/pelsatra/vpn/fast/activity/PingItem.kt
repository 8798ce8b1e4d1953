/*
 * TCP-pings the server at index k with Utils.tcping, stores the result on the config and in the
 * row's packageName, then redraws rows from k onward on the main dispatcher.
 */
package com.pelsatra.vpn.fast.activity

import com.pelsatra.vpn.fast.util.AngConfigManager
import com.pelsatra.vpn.fast.util.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun LocationListActivity.pingItem(scope: CoroutineScope, k: Int): Unit {
    // An index beyond the configs returns without pinging.
    val item = AngConfigManager.configs.vmess.getOrNull(k) ?: return
    val address = list_view[k].address
    val port = list_view[k].port
    item.testResult = Utils.tcping(address, port)
    list_view[k].packageName = item.testResult
    scope.launch(Dispatchers.Main) {
        mAdapter!!.notifyItemRangeChanged(k, list_view.size - k)
    }
}
