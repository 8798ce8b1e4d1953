package com.pelsatra.vpn.fast.dto

/**
 * The stored server list and subscriptions. Every property has a default so Gson can build the
 * classes through their no-argument constructors.
 */
data class AngConfig(
    var vmess: MutableList<VmessBean> = mutableListOf(),
    var subItem: MutableList<SubItemBean> = mutableListOf()
) {
    /**
     * One server. [addreid] is the id of its country string, [subid] the id of the subscription
     * it came from, and [name] its stable key within that subscription.
     */
    data class VmessBean(
        var remarks: String = "",
        var addreid: Int = 0,
        var guid: String = "",
        var address: String = "",
        var port: Int = 0,
        var isvip: String = "0",
        var name: String = "",
        var subid: String = ""
    ) {
        /** The last ping result, e.g. "85ms". Not stored. */
        @Transient
        var testResult: String = ""
    }

    data class SubItemBean(
        var id: String = "",
        var remarks: String = "",
        var url: String = ""
    )
}
