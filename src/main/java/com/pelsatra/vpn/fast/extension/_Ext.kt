/*
 * Builds a DPreference on SpUtil's file name; the extension and property just forward their
 * Context.
 */
package com.pelsatra.vpn.fast.extension

import android.content.Context

import me.gecko.dpreference.DPreference

/** The DPreference over the app's default SharedPreferences file. */
fun getDefaultDPreference(context: Context): DPreference =
    DPreference(context, context.packageName + "_preferences")

/**
 * All three would compile to the same JVM signature, so these names keep them apart.
 */
@JvmName("getDefaultDPreferenceOf")
fun Context.getDefaultDPreference(): DPreference = getDefaultDPreference(this)

val Context.defaultDPreference: DPreference
    @JvmName("defaultDPreferenceOf")
    get() = getDefaultDPreference(this)
