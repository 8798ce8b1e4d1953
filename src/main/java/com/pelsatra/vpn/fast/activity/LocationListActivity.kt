/*
 * Lists the server entries in AngConfigManager.configs.vmess, starts a pingItem job for each one,
 * and lets the user sort them by the latency text stored in packageName. When no entries are
 * stored, it fetches them from a subscription. onCreate wires the views and calls initdata, which
 * builds list_view and hands the adapter a copy sorted by the isvip key helpers. It then launches
 * one pingItem coroutine per entry on tcpingTestScope; pull-to-refresh runs initdata again after a
 * delay. Subscription imports run on that scope in IO and come back through importBatchConfig or
 * importBatchConfig2. Back and sort clicks also start Unity Ads, whose initialize, load and show
 * callbacks chain into one interstitial.
 */
package com.pelsatra.vpn.fast.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gyf.immersionbar.ImmersionBar
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.dto.AngConfig
import com.pelsatra.vpn.fast.dto.AppInfo
import com.pelsatra.vpn.fast.extension.getDefaultDPreference
import com.pelsatra.vpn.fast.ui.BaseActivity
import com.pelsatra.vpn.fast.util.AngConfigManager
import com.pelsatra.vpn.fast.util.SpUtil
import com.pelsatra.vpn.fast.util.Utils
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Implements the Unity Ads initialization listener so that onInitializationComplete can start the
 * ad load.
 */
class LocationListActivity : BaseActivity(), IUnityAdsInitializationListener {
    /**
     * Time in ms of the last sort click that actually ran; together with TIME_INTERVAL2 it drops
     * sort clicks that come less than 2000 ms after it.
     */
    private var mLastClickTime2 = 0L
    private val TIME_INTERVAL2 = 2000
    private val TAG = "log++"
    private val unityGameID = "YOUR_UNITY_GAME_ID"
    private val testMode = true
    private val adUnitId = "interstitial1"

    private lateinit var configs: AngConfig
    /**
     * Holds entries in configs order. The adapter receives sorted copies, while pingData and
     * importBatchConfig2 work by index on this list itself.
     */
    var list_view = mutableListOf<AppInfo>()
    /**
     * Second step of the ad chain: as soon as the placement loads it is shown, with showListener
     * attached. A failed load is only logged, so no ad appears.
     */
    private val loadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            UnityAds.show(this@LocationListActivity, adUnitId, UnityAdsShowOptions(), showListener)
            Log.e("UnityAdsExample", "Unity Ads show")
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String, error: UnityAds.UnityAdsLoadError, message: String
        ) {
            Log.e(
                "UnityAdsExample",
                "Unity Ads failed to load ad for $placementId with error: [$error] $message"
            )
        }
    }

    /**
     * Every callback here only logs the stage of the shown ad; none of them changes the screen or
     * the list.
     */
    private val showListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for $placementId with error: [$error] $message")
        }
        override fun onUnityAdsShowStart(placementId: String) {
            Log.e("UnityAdsExample", "Unity Ads Start ad for $placementId")

        }
        override fun onUnityAdsShowClick(placementId: String) {

            Log.e("UnityAdsExample", "Unity Ads Click ad for $placementId")

        }
        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAds.UnityAdsShowCompletionState
        ) {
            Log.e("UnityAdsExample", "Unity Ads complete ad for $placementId")

        }

    }
    /**
     * Created on first use. It runs the ping jobs and subscription imports and is cancelled in
     * onDestroy, so those jobs end with the screen.
     */
    private val tcpingTestScope by lazy { TcpingTestScope() }
    var mAdapter: LocationListAdapter?= null
    var mLastClickTime: Long = 0
    val TIME_INTERVAL = 2000
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loction_list)
        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(true)
            .statusBarColor(R.color.c_091236)
            .statusBarDarkFont(false)
            .init()
        colorSet()
        findViewById<ImageView>(R.id.speed_test).setOnClickListener(OnCreateClickListener(this@LocationListActivity))

        findViewById<ImageView>(R.id.back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Each back click starts Unity Ads initialization, which leads on to load and show
                // through the listeners. finish runs right away and does not wait for that chain.
                UnityAds.initialize(applicationContext, unityGameID, testMode, this@LocationListActivity)
                // A missing "buy" value reads as -1, so any value other than a stored 1 writes
                // CALLBACK_ = "2" before the screen closes.
                if (getDefaultDPreference().getPrefInt("buy", -1) != 1) {
                    SpUtil(this@LocationListActivity).putString("CALLBACK_", "2")
                }
                finish()

            }
        })

        findViewById<ImageView>(R.id.sort_by_peed).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                UnityAds.initialize(applicationContext, unityGameID, testMode, this@LocationListActivity)
                // The first click always passes because mLastClickTime2 starts at 0. Example:
                // clicks at t = 0 and t = 1500 ms run the sort once; a click at t = 2100 ms runs
                // it again.
                if (System.currentTimeMillis() - mLastClickTime2 >= TIME_INTERVAL2) {
                    sortData()
                    mLastClickTime2 = System.currentTimeMillis()
                }

                getDefaultDPreference().getPrefInt("buy", -1)
            }
        })
        // initdata must run before any sort click, because it creates mAdapter, which sortData
        // dereferences with !!.
        initdata()
        doRefreshPing()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setProgressBackgroundColorSchemeColor(
                resources.getColor(
                    R.color.icons
                )
            )

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setColorSchemeResources(R.color.c_f3344a, R.color.iCo_6d6, R.color.iCo_219,R.color.iColor)
    }


    /**
     * Shows the refresh spinner, sorts the adapter's entries by latency text, logs each
     * appName/packageName pair and redraws. Everything runs on the main thread, so the spinner is
     * set and cleared within one call.
     */
    fun sortData() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        // BubbleSort reorders this list in place, so the adapter's own datas list changes and only
        // needs notifyDataSetChanged.
        var toList = mAdapter!!.datas
        BubbleSort(toList)
        toList = mAdapter!!.datas
        val size = toList.size
        for (i in 0..<size) {
            Log.e("TAG", "${mAdapter!!.datas[i].appName}sortData: ${mAdapter!!.datas[i].packageName}")
        }
        mAdapter!!.notifyDataSetChanged()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        getDefaultDPreference().getPrefInt("buy", -1)
    }

    /**
     * Sorts ascending by the number in packageName after "ms" is removed, e.g. "85ms" becomes 85.
     * Index 0 is never compared or moved, so the first entry keeps its place. A value that does
     * not parse as Int, such as a ping still running, sorts last.
     */
    private fun BubbleSort(bubbleArray: MutableList<AppInfo>) {//下面代码为：按分数升序来的
        var i: Int
        var j: Int
        var tmp: AppInfo?
        try {
            val size = bubbleArray.size
            // Pass k bubbles the largest value among indices 1..size-k up to index size-k.
            // Example: [x, 90ms, 40ms, "…"] after pass 1 is [x, 40ms, 90ms, "…"], because the
            // unparsable text counts as Int.MAX_VALUE and stays last.
            for (k in 1 until size) {
                i = 1 // 索引号
                j = bubbleArray.size - k
                while (i < j) {
                    val curScore = bubbleArray[i].packageName.replace("ms","").toIntOrNull() ?: Int.MAX_VALUE
                    val nextScore = bubbleArray[i + 1].packageName.replace("ms","").toIntOrNull() ?: Int.MAX_VALUE
                    if (curScore > nextScore) {
                        tmp = bubbleArray[i]
                        bubbleArray[i] = bubbleArray[i + 1]
                        bubbleArray[i + 1] = tmp
                    }
                    i++
                }
            }

        } catch (e: Exception) {

        }

    }

    /**
     * Only the system back press sets RESULT_OK; the on-screen back button calls finish without
     * setting a result.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
    private fun initdata() {

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        // A fresh list on each call, so a refresh does not append to the old entries; the adapter
        // below is rebuilt around it.
        list_view = mutableListOf()
        val mLayoutManager =
            LinearLayoutManager(this@LocationListActivity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = mLayoutManager
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        findViewById<RecyclerView>(R.id.recycler_view).itemAnimator?.let {
            (it as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        mAdapter = LocationListAdapter(this, R.layout.location_ltem, list_view,getDefaultDPreference())
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        configs = AngConfigManager.configs
        // With no stored entries, the else branch turns to the subscription through saveServer and
        // leaves the spinner on.
        if (configs.vmess.size > 0) {
            for (bean in configs.vmess){
                list_view.add(AppInfo(bean.remarks,"",resources.getDrawable(R.drawable.ic_dun),true,
                    bean.addreid,bean.guid,bean.address,bean.port,bean.isvip,bean.name))
            }
            //设置adapter数据源
            val toList = list_view.sortedByDescending {
                initdataByIsvip(
                    it
                )
            }.toMutableList()
            // sortedByDescending is stable, so entries with equal initdataByIsvip keys keep
            // configs order. The adapter gets this copy, not list_view itself.
            mAdapter!!.datas = toList
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            Log.e("xxxx","3333333333333")
        } else {
            Log.e("xxxx","1111111")
            saveServer()
        }
        //检测延迟
        pingData()
    }
    /**
     * Starts the subscription import; the spinner stays on unless importConfigViaSub fails at
     * once.
     */
    fun saveServer() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        importConfigViaSub()


    }
    /** 解析配置 */
    fun importBatchConfig(server: String?, subid: String = "") {

        AngConfigManager.importBatchConfig(server, subid)
        configs = AngConfigManager.configs


        // Entries are appended to list_view without clearing it first, then a copy sorted by
        // importBatchConfigByIsvip replaces the adapter data.
        if (configs.vmess.size > 0){
            for (i in 0..<AngConfigManager.configs.vmess.size){

                list_view.add(AppInfo(AngConfigManager.configs.vmess[i].remarks,"",resources.getDrawable(R.drawable.ic_dun),true,
                    AngConfigManager.configs.vmess[i].addreid,AngConfigManager.configs.vmess[i].guid,AngConfigManager.configs.vmess[i].address,AngConfigManager.configs.vmess[i].port,AngConfigManager.configs.vmess[i].isvip,
                    AngConfigManager.configs.vmess[i].name
                ))
            }
            //设置adapter数据源
            val toList = list_view.sortedByDescending {
                importBatchConfigByIsvip(
                    it
                )
            }.toMutableList()
            mAdapter!!.datas = toList
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false

        }else{
            // Nothing parsed, so the user is asked to pull to refresh, which reruns initdata.
            Toast.makeText(this, "Please refresh again", Toast.LENGTH_LONG).show()
        }
    }

    fun doRefreshPing() {
        //监听   下拉时进行刷新
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Pull-to-refresh waits 2000 ms on the main looper before rebuilding the list with
                // initdata.
                Handler(Looper.getMainLooper()).postDelayed({
                    initdata()


                }, 2000)
            }
        })
    }

    fun pingData() {
        try {
            //检测节点延迟
            if (list_view != null && list_view.size > 0) {
                val size = list_view.size
                // Launches one coroutine per index of list_view. The indices follow configs order,
                // not the sorted order shown by the adapter.
                for (i in 0..<size){
                    tcpingTestScope.launch {
                        pingItem(this, i)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops every job still running on the scope, including pings and imports.
        tcpingTestScope.cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Three tabs a_1..a_3 work as a single choice: the clicked one turns #00D08C and the other two
     * turn white. No other state changes.
     */
    fun colorSet(){
        findViewById<TextView>(R.id.a_1).setOnClickListener(object :  View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<TextView>(R.id.a_1).setTextColor(Color.parseColor("#00D08C"))
                findViewById<TextView>(R.id.a_2).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.a_3).setTextColor(Color.parseColor("#ffffff"))
            }
        })
        findViewById<TextView>(R.id.a_2).setOnClickListener(object :  View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<TextView>(R.id.a_1).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.a_2).setTextColor(Color.parseColor("#00D08C"))
                findViewById<TextView>(R.id.a_3).setTextColor(Color.parseColor("#ffffff"))
            }
        })
        findViewById<TextView>(R.id.a_3).setOnClickListener(object :  View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<TextView>(R.id.a_1).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.a_2).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.a_3).setTextColor(Color.parseColor("#00D08C"))
            }
        })
    }

    fun importConfigViaSub(): Boolean {
        try {
            val subItem = AngConfigManager.configs.subItem
            // Only the first subscription is used. An empty subItem list throws here; the catch
            // then turns the spinner off and the method returns false.
            val id = subItem[0].id
            val url = subItem[0].url

            // The network import runs in IO on tcpingTestScope, so it is cancelled with the
            // screen.
            tcpingTestScope.launch(Dispatchers.IO) {
                importConfigViaSub(this@LocationListActivity,url,id)
            }

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }
        return false
    }
    /**
     * import config from subscription
     */
    fun importConfigViaSub2(): Boolean {
        try {
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
            val subItem = AngConfigManager.configs.subItem
            for (i in subItem.indices) {
                // Skips any subscription with an empty id, remarks or url, or with a url that
                // Utils.isValidUrl rejects.
                if (TextUtils.isEmpty(subItem[i].id)
                    || TextUtils.isEmpty(subItem[i].remarks)
                    || TextUtils.isEmpty(subItem[i].url)
                ) {
                    continue
                }
                val id = subItem[i].id
                val url = subItem[i].url

                if (!Utils.isValidUrl(url)) {
                    continue
                }


                // Launches one IO import per usable subscription. This method turns the spinner on
                // but never turns it off.
                tcpingTestScope.launch(Dispatchers.IO) {
                    importConfigViaSub2(this@LocationListActivity,url,id)
                }
            }
            // Returns true even when every entry was skipped and nothing was launched.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    internal fun importBatchConfig2(server: String?, subid: String = "") {
        // The count from AngConfigManager.importBatchConfig decides the rest: with 0 or fewer,
        // nothing is updated and the spinner keeps its current state.
        val count = AngConfigManager.importBatchConfig(server, subid)
        if (count > 0) {
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            Log.e("xxx","222")
            // An empty list_view leaves the adapter unchanged; only fields of existing entries are
            // refreshed, and none are added.
            if (list_view.size > 0 ){

                // Pairs entries by position, as far as the shorter of list_view and configs.vmess
                // goes. Fields are copied only where the names at the same index match.
                for (i in 0..<minOf(list_view.size, AngConfigManager.configs.vmess.size)){

                    if (list_view[i].addname.equals(AngConfigManager.configs.vmess[i].name)){
                        list_view[i].guid = AngConfigManager.configs.vmess[i].guid
                        list_view[i].address = AngConfigManager.configs.vmess[i].address
                        list_view[i].port =AngConfigManager.configs.vmess[i].port
                        list_view[i].isvip =  AngConfigManager.configs.vmess[i].isvip
                    }
                }
                //设置adapter数据源
                val toList = list_view.sortedByDescending {
                    importBatchConfig2ByIsvip(
                        it
                    )
                }.toMutableList()
                mAdapter!!.datas = toList
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            }
        }
    }

    /**
     * Third step of the ad chain: each successful initialization triggers one load request.
     */
    override fun onInitializationComplete() {
        DisplayInterstitialAd()
    }

    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError,
        message: String
    ) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [$error] $message")
    }

    fun DisplayInterstitialAd() {
        // The loaded result comes back to loadListener, which shows the ad.
        UnityAds.load(adUnitId, loadListener)
    }
}
