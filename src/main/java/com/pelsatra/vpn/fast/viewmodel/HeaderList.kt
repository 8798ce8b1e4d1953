package com.pelsatra.vpn.fast.viewmodel

import android.graphics.drawable.Drawable

/** One banner row: its title, logo and icon. */
data class HeaderList(val appName: String, val titleLogo: Drawable, val appIcon: Drawable)
