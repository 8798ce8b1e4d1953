/*
 * Reads and writes string and boolean values in the preferences file named after the package,
 * where AngConfigManager keeps its JSON.
 */
package com.pelsatra.vpn.fast.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's default SharedPreferences file. Writes are committed before
 * returning.
 */
class SpUtil(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * The platform call is nullable, so falling back to def keeps the Kotlin return type non-null.
     */
    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }
}
