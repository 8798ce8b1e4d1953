package com.pelsatra.vpn.fast.util

import android.content.Context
import android.content.res.Configuration

import com.google.gson.Gson
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.dto.AngConfig

import java.util.Locale
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

/**
 * The servers and subscriptions, kept as JSON in the app's default preferences (SpUtil) and saved
 * after every change. The app's start hands it its Context through [inject].
 */
object AngConfigManager {
    private const val KEY = "pref_ang_config"
    private const val VMESS = "vmess://"

    /** The country strings that a server's remarks are matched against. */
    private val COUNTRIES = intArrayOf(
        R.string.tv7, R.string.tv8, R.string.tv9, R.string.tv10, R.string.tv11,
        R.string.tv12, R.string.tv13, R.string.tv14, R.string.tv15, R.string.tv16,
        R.string.tv17, R.string.tv18, R.string.tv19, R.string.tv20, R.string.tv21
    )

    private lateinit var app: Context
    private var loaded: AngConfig? = null

    /** A new Context (a new Application) loads the configs again on the next read. */
    fun inject(context: Context) {
        app = context.applicationContext
        loaded = null
    }

    val configs: AngConfig
        get() = loaded ?: (Gson().fromJson(SpUtil(app).getString(KEY, ""), AngConfig::class.java)
            ?: AngConfig()).also { loaded = it }

    /** Appends [item] when [index] is -1, else puts it at [index]; an item without id gets one. */
    fun addSubItem(item: AngConfig.SubItemBean, index: Int): Int {
        if (item.id.isEmpty()) {
            item.id = UUID.randomUUID().toString()
        }
        if (index == -1) configs.subItem.add(item) else configs.subItem[index] = item
        save()
        return 0
    }

    /**
     * Replaces the servers of subscription [subid] with the share links of the decoded
     * subscription [server], one a line, and returns how many it took. A server keeps its guid
     * across imports by its name; lines that are no vmess link are skipped.
     */
    fun importBatchConfig(server: String?, subid: String): Int {
        val english = Configuration(app.resources.configuration).apply { setLocale(Locale.ENGLISH) }
        val names = app.createConfigurationContext(english).resources
        val old = configs.vmess.filter { it.subid == subid }
        val servers = server.orEmpty().lines().mapNotNull { parse(it.trim()) }
        for (bean in servers) {
            bean.subid = subid
            // The country string of the remarks, "automatic" where none matches.
            bean.addreid = COUNTRIES.firstOrNull { names.getString(it).equals(bean.remarks, true) }
                ?: R.string.tv17
            bean.guid = old.firstOrNull { it.name == bean.name }?.guid ?: UUID.randomUUID().toString()
        }
        if (servers.isNotEmpty()) {
            configs.vmess = (configs.vmess.filter { it.subid != subid } + servers).toMutableList()
            save()
        }
        return servers.size
    }

    fun getIndexViaGuid(guid: String?): Int = configs.vmess.indexOfFirst { it.guid == guid }

    /** `vmess://` + base64 of a JSON object, or null for any other line. */
    private fun parse(line: String): AngConfig.VmessBean? {
        if (!line.startsWith(VMESS)) {
            return null
        }
        return try {
            val json = JSONObject(Utils.decode(line.substring(VMESS.length)))
            AngConfig.VmessBean(
                remarks = json.optString("ps"),
                address = json.getString("add"),
                port = json.getInt("port"),
                isvip = json.optString("vip", "0"),
                name = json.optString("name")
            )
        } catch (e: JSONException) {
            null
        }
    }

    private fun save() {
        SpUtil(app).putString(KEY, Gson().toJson(configs))
    }
}
