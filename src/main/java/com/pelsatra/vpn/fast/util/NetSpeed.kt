package com.pelsatra.vpn.fast.util

import android.content.Context
import android.net.TrafficStats
import android.os.Handler

import java.util.Timer
import java.util.TimerTask

/**
 * Sends [handler] the app's upload speed once a second: what 0x64, with the text (e.g.
 * "12.3 KB/s") as obj.
 */
class NetSpeed(private val context: Context, private val handler: Handler) {
    fun startShowNetSpeed() {
        val uid = context.applicationInfo.uid
        fun sent() = SpeedTest.appBytes(TrafficStats.getUidTxBytes(uid), TrafficStats.getTotalTxBytes())
        var last = sent()
        Timer(true).schedule(object : TimerTask() {
            override fun run() {
                val bytes = sent()
                handler.obtainMessage(0x64, SpeedTest.format(bytes - last)).sendToTarget()
                last = bytes
            }
        }, 1000, 1000)
    }
}
