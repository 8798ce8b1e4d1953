/*
 * Gives activities a shared base in which the action bar's home button acts as a back press. Its
 * companion object holds preference key names as compile-time constants. Subclasses inherit the
 * menu handling, and any other menu item goes on to the superclass.
 */
package com.pelsatra.vpn.fast.ui

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Returning true after onBackPressed marks the home item as consumed, so the superclass never
     * handles it as well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * These keys are reached through the class name and need no instance.
     */
    companion object {
        const val PREF_PER_APP_PROXY: String = "pref_per_app_proxy"
        
        const val PREF_PER_APP_PROXY_SET: String = "pref_per_app_proxy_set"
        
        const val PREF_BYPASS_APPS: String = "pref_bypass_apps"
        
        const val PREF_ROUTING_MODE: String = "pref_routing_mode"

        const val PREF_ROUTING_DOMAIN_STRATEGY = "pref_routing_domain_strategy"
        
        const val PREF_ROUTING_CUSTOM: String = "pref_routing_custom"
        
        const val PREF_SNIFFING_ENABLED: String = "pref_sniffing_enabled"
        
        const val PREF_LOCAL_DNS_ENABLED: String = "pref_local_dns_enabled"
        
        const val PREF_REMOTE_DNS: String = "pref_remote_dns"
        
        const val PREF_DOMESTIC_DNS: String = "pref_domestic_dns"
        
        const val PREF_PROXY_SHARING: String = "pref_proxy_sharing_enabled"

        const val PREF_FORWARD_IPV6: String = "pref_forward_ipv6"

        const val PREF_SPEED_ENABLED: String = "pref_speed_enabled"
    }
}
