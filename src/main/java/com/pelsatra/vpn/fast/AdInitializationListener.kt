/*
 * Supplies an ads SDK initialization callback that ignores the reported status and does nothing.
 */
package com.pelsatra.vpn.fast

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal object AdInitializationListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {}
}
