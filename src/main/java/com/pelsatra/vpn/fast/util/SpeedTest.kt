package com.pelsatra.vpn.fast.util

import android.net.TrafficStats

import java.util.Locale

object SpeedTest {
    private var lastBytes = -1L
    private var lastTime = 0L

    /** The download speed of [uid] since the previous call, e.g. "12.3 KB/s". */
    @JvmStatic
    fun getNetSpeed(uid: Int): String {
        val bytes = appBytes(TrafficStats.getUidRxBytes(uid), TrafficStats.getTotalRxBytes())
        val time = System.currentTimeMillis()
        val speed = if (lastBytes < 0 || time == lastTime) 0 else (bytes - lastBytes) * 1000 / (time - lastTime)
        lastBytes = bytes
        lastTime = time
        return format(speed)
    }

    /** The app's byte count, or the device's where per-app counts are unsupported (-1). */
    internal fun appBytes(uidBytes: Long, totalBytes: Long) = if (uidBytes >= 0) uidBytes else totalBytes

    internal fun format(bytesPerSecond: Long) = String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024.0)
}
