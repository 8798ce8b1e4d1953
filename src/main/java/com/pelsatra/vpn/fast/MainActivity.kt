package com.pelsatra.vpn.fast

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.pelsatra.vpn.fast.activity.BuyActivity
import com.pelsatra.vpn.fast.activity.FeedBackAct
import com.pelsatra.vpn.fast.activity.HelpAct
import com.pelsatra.vpn.fast.activity.LanguageAct
import com.pelsatra.vpn.fast.activity.LocationListActivity
import com.pelsatra.vpn.fast.activity.MapsActivity
import com.pelsatra.vpn.fast.activity.PrivacyAct
import com.pelsatra.vpn.fast.activity.SettingAct
import com.pelsatra.vpn.fast.activity.TermsAct
import com.pelsatra.vpn.fast.extension.getDefaultDPreference
import com.pelsatra.vpn.fast.util.AngConfigManager
import org.jetbrains.anko.startActivity
import stub.tunnel.VpnTunnel

/**
 * The main screen: the chosen server, the connect control, and the way to every other screen.
 * The subscription is checked on create and on every resume through the billing listeners.
 */
class MainActivity : AppCompatActivity() {
    var mBillingClient: BillingClient? = null
    var isVip = false
    var isRunning = false

    // Guid of the server chosen in the list, handed to the IP screen.
    private var guid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mBillingClient = BillingClient.newBuilder(this).setListener { _, _ -> }
            .enablePendingPurchases().build()
        mBillingClient!!.startConnection(OnCreateBillingSetupListener(this))
        VpnTunnel.getRunning().observe(this, RunningStateObserver(this))
        // "adderid" is the country string of the server last kept by the list.
        findViewById<TextView>(R.id.tv).text =
            getString(getDefaultDPreference().getPrefInt("adderid", R.string.tv17))
        findViewById<TextView>(R.id.tv).setOnClickListener {
            startActivityForResult(Intent(this, LocationListActivity::class.java), 1)
        }
        findViewById<View>(R.id.tv_ti).setOnClickListener {
            if (isRunning) {
                VpnTunnel.stop()
            } else {
                val servers = AngConfigManager.configs.vmess
                val nameId = getDefaultDPreference().getPrefString("name_id", "")
                val server = servers.firstOrNull { it.name == nameId } ?: servers.firstOrNull()
                if (server != null) {
                    VpnTunnel.start(server.address, server.port)
                }
            }
        }
        mapOf(
            R.id.cl_star to BuyActivity::class.java,
            R.id.next to BuyActivity::class.java,
            R.id.menu_setting to SettingAct::class.java,
            R.id.menu_language to LanguageAct::class.java,
            R.id.menu_help to HelpAct::class.java,
            R.id.menu_feedback to FeedBackAct::class.java,
            R.id.menu_privacy to PrivacyAct::class.java,
            R.id.menu_terms to TermsAct::class.java,
        ).forEach { (id, screen) ->
            findViewById<View>(id).setOnClickListener { startActivity(Intent(this, screen)) }
        }
        findViewById<View>(R.id.menu_ip).setOnClickListener {
            startActivity(Intent(this, MapsActivity::class.java).putExtra("uid", guid))
        }
        // The guide's subscribe button asks for the purchase screen.
        if (intent.getStringExtra("guid") == "1") {
            startActivity<BuyActivity>()
        }
    }

    override fun onResume() {
        super.onResume()
        mBillingClient!!.startConnection(OnResumeBillingSetupListener(this))
    }

    /**
     * The server list answers code 4. A VIP server without a purchase leads to the purchase
     * screen instead of being chosen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 4 && data != null) {
            if (data.getStringExtra("vip") == "1" && getDefaultDPreference().getPrefInt("buy", -1) != 1) {
                startActivity<BuyActivity>()
            } else {
                getDefaultDPreference().setPrefString("name_id", data.getStringExtra("name_id"))
                guid = data.getStringExtra("data")
                findViewById<TextView>(R.id.tv).text = data.getStringExtra("remarks")
            }
        }
    }
}
