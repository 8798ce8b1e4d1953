/*
 * At process start, hands the Application to AngConfigManager, which drops any loaded configs,
 * then applies the saved language.
 */
package com.pelsatra.vpn.fast

import android.app.Application

import com.pelsatra.vpn.fast.util.AngConfigManager
import com.pelsatra.vpn.fast.util.RuntimeLocaleChanger

class VpnApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AngConfigManager.inject(this)
        // Applies the language saved under "lu_status".
        RuntimeLocaleChanger.overrideLocale(this)
    }
}
