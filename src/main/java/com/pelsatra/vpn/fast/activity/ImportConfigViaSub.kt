/*
 * Downloads a subscription's text from url, then passes it, decoded by Utils.decode, with id to
 * importBatchConfig on the main dispatcher.
 */
package com.pelsatra.vpn.fast.activity

import com.pelsatra.vpn.fast.util.Utils

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.importConfigViaSub(
    activity: LocationListActivity,
    url: String,
    id: String
) {
    // A failed read gives empty text, and the import still runs.
    val configText = try {
        URL(url).readText()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    launch(Dispatchers.Main) {
        activity.importBatchConfig(Utils.decode(configText), id)
    }
}
