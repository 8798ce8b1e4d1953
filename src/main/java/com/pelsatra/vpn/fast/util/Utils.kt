package com.pelsatra.vpn.fast.util

import android.util.Base64
import android.util.Patterns

import java.net.InetSocketAddress
import java.net.Socket

object Utils {
    /** Base64 text decoded as UTF-8; text that is not base64 gives "". */
    fun decode(text: String?): String {
        return try {
            String(Base64.decode(text.orEmpty(), Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    /** The time of one TCP connect to [address]:[port], e.g. "85ms", or "-1ms" when it fails. */
    fun tcping(address: String, port: Int): String {
        return try {
            Socket().use {
                val start = System.currentTimeMillis()
                it.connect(InetSocketAddress(address, port), 3000)
                "${System.currentTimeMillis() - start}ms"
            }
        } catch (e: Exception) {
            "-1ms"
        }
    }

    fun isValidUrl(url: String?): Boolean = url != null && Patterns.WEB_URL.matcher(url).matches()
}
