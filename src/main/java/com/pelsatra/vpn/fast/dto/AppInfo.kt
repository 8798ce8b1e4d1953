package com.pelsatra.vpn.fast.dto

import android.graphics.drawable.Drawable

/**
 * One server row of the location list.
 *
 * @property packageName the last ping result, e.g. "85ms".
 * @property isSelected the id of the country's string resource.
 * @property addname the server's stable name.
 */
data class AppInfo(
    val appName: String,
    var packageName: String,
    val appIcon: Drawable,
    val isSystemApp: Boolean,
    val isSelected: Int,
    var guid: String,
    var address: String,
    var port: Int,
    var isvip: String,
    val addname: String
)
