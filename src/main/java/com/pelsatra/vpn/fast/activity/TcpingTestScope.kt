package com.pelsatra.vpn.fast.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import kotlin.coroutines.CoroutineContext

/**
 * Runs the server list's pings and imports off the main thread. A failing ping does not cancel
 * the others; the list cancels them all when it closes.
 */
class TcpingTestScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
