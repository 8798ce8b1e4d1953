package com.pelsatra.vpn.fast.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import kotlin.coroutines.CoroutineContext

/**
 * Runs the server pings off the main thread. A failing ping does not cancel the others.
 */
class TcpingTestScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
