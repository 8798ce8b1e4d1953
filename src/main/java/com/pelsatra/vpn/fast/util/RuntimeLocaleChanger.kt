/*
 * Applies the app's chosen language, read as a code from a stored preference. The locale becomes
 * the JVM default and is also set on the resources of the given context and of the application
 * context.
 */
package com.pelsatra.vpn.fast.util

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import java.util.Locale

object RuntimeLocaleChanger {
    @Suppress("DEPRECATION")
    fun overrideLocale(context: Context) {
        var locale = Locale("")
        // A missing lu_status value defaults to "1", which gives Locale.US. A code outside 1 to 7
        // keeps the initial locale.
        when(SpUtil(context).getString("lu_status","1")){
            "1"-> locale = Locale.US
            "2"-> locale = Locale("es")
            "3"-> locale = Locale("pt")
            "4"-> locale = Locale.FRANCE
            "5"-> locale = Locale("in")
            "6"-> locale = Locale("ar")
            "7"-> locale = Locale.TAIWAN
        }
        Log.d("runtime lang++", locale.displayCountry+ "11111")
            Locale.setDefault(locale)
            val configuration = Configuration()
            configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        // Updating the application resources as well means strings loaded through either context
        // use the same language.
        if (context != context.applicationContext) {
            val applicationResources = context.applicationContext.resources
            applicationResources.updateConfiguration(configuration, applicationResources.displayMetrics)
        }
    }
}
