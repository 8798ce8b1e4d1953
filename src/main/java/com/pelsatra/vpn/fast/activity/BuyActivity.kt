/*
 * Shows a subscription purchase screen with an auto-scrolling banner, three selectable plans, and
 * buy and restore actions backed by the Play Billing client. onCreate connects the billing client
 * and queries three subscription SKUs. It prices each plan from its micros amount, stores the SKUs
 * in stringSkuDetailsHashMap, and preselects the year SKU. The plan buttons swap the selected SKU
 * into skuDetails, which the buy button hands to launchBillingFlow. Completed purchases return
 * through onPurchasesUpdated to handlePurchase, which acknowledges them and stores the token that
 * the restore button later posts to a remote check. scrollRunnable reposts itself every 10 ms
 * between onResume and onStop.
 */
package com.pelsatra.vpn.fast.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.bumptech.glide.Glide
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.pelsatra.vpn.fast.R
import com.pelsatra.vpn.fast.extension.getDefaultDPreference
import com.pelsatra.vpn.fast.util.SpUtil
import com.pelsatra.vpn.fast.viewmodel.HeaderList
import de.hdodenhof.circleimageview.CircleImageView
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import org.jetbrains.anko.startActivity
import android.util.Log

/**
 * Acts as the BillingClient's PurchasesUpdatedListener (setListener(this) in onCreate), so results
 * of launchBillingFlow arrive in onPurchasesUpdated on this instance.
 */
class BuyActivity : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * SKU the buy button will purchase. The year SKU is assigned when the query returns, and the
     * select*Plan methods replace it from stringSkuDetailsHashMap. It stays null until the query
     * succeeds, and the buy button does nothing while it is null.
     */
    internal var skuDetails: SkuDetails? = null
    /**
     * Holds the last non-null list returned by querySkuDetailsAsync, replacing the previous one.
     * It starts as an empty list.
     */
    internal var allSkuDetails: List<SkuDetails> = ArrayList()
    /**
     * Built and connected in onCreate. Every later use dereferences it with !!, so these paths
     * rely on onCreate having run first.
     */
    internal var mBillingClient: BillingClient? = null
    private val bannerlist: List<Int> = ArrayList()
    private var mlayoutManager: LinearLayoutManager? = null
    /**
     * Handler created on the activity's thread; it drives scrollRunnable and nothing else in this
     * class.
     */
    private val mHandler = Handler()
    /**
     * Last first-visible banner position above 0 seen by scrollRunnable.
     */
    private var oldItem = 0
    /**
     * Maps a key letter to the SKU matched by title: "M" holds the week SKU, "Y" the month SKU and
     * "3M" the year SKU. The select*Plan methods read the same keys, so the writer and readers
     * must change together.
     */
    var stringSkuDetailsHashMap: HashMap<String, SkuDetails> = HashMap()
    /**
     * Result of the latest server check from the restore button. It is true only for a response
     * body of "1", "2", "4", "7", "8" or "9".
     */
    internal var isVip = false
    /**
     * Receives purchase results for flows started from this activity. A non-empty list with an OK
     * code is processed and then closes the screen. A null or empty list only maps the response
     * code to a number for log().
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A non-empty list with a non-OK code matches neither branch and is ignored.
        if (purchases != null && purchases.size > 0) {
            // Only OK leads to acknowledgement and finish(); any other code with purchases present
            // leaves the screen open.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in purchases) {
                    val firebaseAnalytics = Bundle().apply {
                        putString("orderId", purchase.orderId)
                        putString("packageName", purchase.packageName)
                        putString("productId", purchase.skus[0])
                        putString("purchaseTime", purchase.purchaseTime.toString())
                        putString("purchaseToken", purchase.purchaseToken)
                        putString("purchaseState", purchase.purchaseState.toString())
                        putString("developerPayload", purchase.developerPayload)
                        putString("autoRenewing", purchase.isAutoRenewing.toString())
                        putString("acknowledged", purchase.isAcknowledged.toString())

                        // handlePurchase runs once per purchase, from inside the apply block,
                        // while that purchase's fields are being copied into the Bundle.
                        handlePurchase(purchase)
                    }
                }
                // Pending purchases do not count here. The "buy" preference becomes 1 and result
                // code 8 is set only if at least one purchase is already in the PURCHASED state.
                if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    getDefaultDPreference().setPrefInt("buy", 1)
                    setResult(8)
                }
                // Runs on every OK result with purchases, even when none are PURCHASED. In that
                // case the caller receives no result code 8.
                finish()
            }
        } else {
            // OK with an empty or null list matches no branch here, so nothing is logged. Every
            // other listed code maps to a fixed integer for log().
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> log(3)
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> log(5)
                BillingClient.BillingResponseCode.ERROR -> log(6)
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> log(-2)
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> log(8)
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> log(4)
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> log(-1)
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> log(2)
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> log(-3)
                BillingClient.BillingResponseCode.USER_CANCELED -> log(1)
            }
        }
    }

    /**
     * Acknowledges a purchase that is complete and not yet acknowledged. Pending and
     * already-acknowledged purchases pass through untouched, so they never write the "token"
     * preference.
     */
    fun handlePurchase(purchase: Purchase) {
        // Acknowledging needs the PURCHASED state, so pending purchases are skipped. This check is
        // repeated on each onPurchasesUpdated call that delivers the purchase.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                // The response arrives asynchronously. The OK branch is the only place that writes
                // the "token" preference the restore button reads.
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, object : AcknowledgePurchaseResponseListener {
                    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                        when (billingResult.responseCode) {
                            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> log(3)
                            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> log(5)
                            BillingClient.BillingResponseCode.ERROR -> log(6)
                            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> log(-2)
                            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> log(8)
                            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> log(4)
                            // On success the purchase fields are copied into a Bundle, and inside
                            // that same apply block the purchase token is saved.
                            BillingClient.BillingResponseCode.OK -> {
                                val firebaseAnalytics = Bundle().apply {
                                    putString("orderId", purchase.orderId)
                                    putString("packageName", purchase.packageName)
                                    putString("productId", purchase.skus[0])
                                    putString("purchaseTime", purchase.purchaseTime.toString())
                                    putString("purchaseToken", purchase.purchaseToken)
                                    putString("purchaseState", purchase.purchaseState.toString())
                                    putString("developerPayload", purchase.developerPayload)
                                    putString("autoRenewing", purchase.isAutoRenewing.toString())
                                    putString("acknowledged", purchase.isAcknowledged.toString())
                                    putString("responseCode", billingResult.responseCode.toString())

                                    // Storing the token makes the next restore click skip the
                                    // purchase-history query and post this token directly.
                                    getDefaultDPreference().setPrefString("token",purchase.purchaseToken)
                                }
                            }
                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> log(-1)
                            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> log(2)
                            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> log(-3)
                            BillingClient.BillingResponseCode.USER_CANCELED -> log(1)
                        }
                    }
                })
            }
        }
    }


    /**
     * Removing before posting keeps a single scroll chain alive. onCreate already posted the
     * runnable, and each run reposts itself, so posting twice would double the scroll speed.
     */
    override fun onResume() {
        super.onResume()
        mHandler.removeCallbacks(scrollRunnable)
        mHandler.post(scrollRunnable)
    }

    /**
     * Scrolls the banner 3 px on every pass and reposts itself after 10 ms, which is about 300 px
     * per second. It needs mlayoutManager to be set, so it must not run before onCreate assigns
     * it.
     */
    val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Looks the RecyclerView up on every pass instead of caching it.
            findViewById<RecyclerView>(R.id.view_pager_banner).scrollBy(3, 0)
            val manager = mlayoutManager!!
            val findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition()
            // oldItem changes only when the first visible position differs and is above 0.
            // Position 0 never replaces a stored value.
            if (findFirstVisibleItemPosition != oldItem) {
                if (findFirstVisibleItemPosition > 0) {
                    oldItem = findFirstVisibleItemPosition
                }
            }
            // Self-repost is what keeps the scroll going. Only the removeCallbacks calls in
            // onResume and onStop stop it.
            mHandler.postDelayed(this, 10)
        }
    }

    /**
     * Builds the banner, plan selectors and links, preselects the year plan's visuals, then
     * connects billing and queries the three SKUs. The buy and restore clicks depend on
     * mBillingClient, which is built near the end of this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy)

        // Makes the status bar translucent on KitKat and later so the layout can draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Posting with a delay means the runnable first runs after onCreate returns, by which
        // point mlayoutManager has been assigned further down.
        mHandler.postDelayed(scrollRunnable, 10)
        findViewById<TextView>(R.id.ts_rp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An empty "token" preference means no purchase has been acknowledged on this
                // install. In that case the latest subscription is found through purchase history;
                // otherwise the stored token is checked directly.
                if (getDefaultDPreference().getPrefString("token","") ==""){
                    mBillingClient!!.startConnection(object : BillingClientStateListener {
                        // The billing connection is reopened here and the setup result code is not
                        // checked before the history query runs.
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            //查询订阅信息
                            mBillingClient!!.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, object : PurchaseHistoryResponseListener {
                                // Only a non-empty history list triggers the server check; an
                                // empty or null list leaves isVip and "buy" unchanged.
                                override fun onPurchaseHistoryResponse(billingResult: BillingResult, list: List<PurchaseHistoryRecord>?) {

                                    if (list != null && list.isNotEmpty()) {
                                        // Sorting by purchaseTime in descending order and taking
                                        // the first element selects the newest record. For
                                        // example, records at times 100 and 200 yield the one at
                                        // 200.
                                        val skuDetails = list.stream().sorted(Comparator.comparing { obj: PurchaseHistoryRecord -> obj.purchaseTime }.reversed()).findFirst().get()
                                        // Sends the newest record's purchase token as the
                                        // orderToken query parameter; the reply body is a status
                                        // string.
                                        val getrequest = OkGo.post<String>("https://orders.example/mp/checkOrder.php?orderToken=" + skuDetails.purchaseToken)
                                        getrequest.execute(object : StringCallback() {
                                            override fun onSuccess(response: Response<String>?) {

                                                if (response != null) {
                                                    // Six body values count as active, and any other
                                                    // body, including an empty one, counts as not
                                                    // active.
                                                    isVip = if (response.body() == "1"||
                                                            response.body() == "2"||
                                                            response.body() == "4"||
                                                            response.body() == "7"||
                                                            response.body() == "8"||
                                                            response.body() == "9"
                                                    )  true else false
                                                    // Writes "buy" as 1 for an active subscription and 2
                                                    // otherwise, so a restore can also clear an earlier
                                                    // purchase flag.
                                                    if (isVip) {
                                                        getDefaultDPreference().setPrefInt("buy", 1);
                                                    } else {
                                                        getDefaultDPreference().setPrefInt("buy", 2)
                                                    }
                                                    Log.d("xxxxx", response.body())
                                                }
                                            }
                                        })

                                    }
                                }
                            })
                        }

                        override fun onBillingServiceDisconnected() {
                        }
                    })

                }else{

                    // Same check as the history path, but it uses the token saved by
                    // handlePurchase instead of querying Play.
                    val getRequest11 = OkGo.post<String>("https://orders.example/mp/checkOrder.php?orderToken=" +getDefaultDPreference().getPrefString("token",""))
                    getRequest11.execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            if (response != null) {
                                isVip = if (response.body() == "1"||
                                        response.body() == "2"||
                                        response.body() == "4"||
                                        response.body() == "7"||
                                        response.body() == "8"||
                                        response.body() == "9"
                                )  true else false
                                if (isVip) {
                                    getDefaultDPreference().setPrefInt("buy", 1);
                                } else {
                                    getDefaultDPreference().setPrefInt("buy", 2)
                                }
                                Log.d("xxxxx", response.body())
                            }
                        }
                    })
                    // This toast is shown immediately, before the request completes, and only on
                    // the stored-token path.
                    Toast.makeText(this@BuyActivity,resources.getString(R.string.ce_share_2),Toast.LENGTH_SHORT).show()
                }

            }
        })

        // Six banner entries that cycle through four banner images with different texts.
        // RecyAdapter renders them in the horizontally scrolling RecyclerView.
        val strs = ArrayList<HeaderList>()

        strs.add(HeaderList(getString(R.string.tv6), resources.getDrawable(R.mipmap.banner1), resources.getDrawable(R.drawable.ic_back)))
        strs.add(HeaderList(getString(R.string.tv1), resources.getDrawable(R.mipmap.banner2), resources.getDrawable(R.drawable.ic_back)))
        strs.add(HeaderList(getString(R.string.tv2), resources.getDrawable(R.mipmap.banner3), resources.getDrawable(R.drawable.ic_back)))
        strs.add(HeaderList(getString(R.string.tv3), resources.getDrawable(R.mipmap.banner4), resources.getDrawable(R.drawable.ic_back)))
        strs.add(HeaderList(getString(R.string.tv4), resources.getDrawable(R.mipmap.banner1), resources.getDrawable(R.drawable.ic_back)))
        strs.add(HeaderList(getString(R.string.tv5), resources.getDrawable(R.mipmap.banner2), resources.getDrawable(R.drawable.ic_back)))
        // Horizontal, non-reversed layout. scrollRunnable reads the first visible position from
        // this same manager instance.
        mlayoutManager = LinearLayoutManager(this@BuyActivity, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.view_pager_banner).layoutManager = mlayoutManager
        val adapter = RecyAdapter(this@BuyActivity, strs)
        findViewById<RecyclerView>(R.id.view_pager_banner).adapter = adapter

        findViewById<TextView>(R.id.ts_pp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity<PrivacyAct>()
            }
        })

        findViewById<TextView>(R.id.ts_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity<TermsAct>()
            }
        })


        findViewById<TextView>(R.id.you_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectWeekPlan()
            }
        })

        findViewById<TextView>(R.id.you_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectMonthPlan()
            }
        })

        findViewById<TextView>(R.id.you_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectYearPlan()
            }
        })
        // Initial visuals match selectYearPlan: the third circle gets the c_00D08C drawable and
        // the third check is visible. This agrees with the year SKU becoming skuDetails once the
        // query returns.
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_344189))
                .into(findViewById<CircleImageView>(R.id.iv2))

        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_344189))
                .into(findViewById<CircleImageView>(R.id.iv1))

        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_00D08C))
                .into(findViewById<CircleImageView>(R.id.iv3))

        // buy_btn_shape marks the selected plan button, while buy_btn_shape_1 marks the other two.
        findViewById<TextView>(R.id.you_1).background = getDrawable(R.drawable.buy_btn_shape_1)
        findViewById<TextView>(R.id.you_2).background = getDrawable(R.drawable.buy_btn_shape_1)
        findViewById<TextView>(R.id.you_3).background = getDrawable(R.drawable.buy_btn_shape)
        findViewById<CircleImageView>(R.id.iv_check_3).visibility = View.VISIBLE
        findViewById<CircleImageView>(R.id.iv_check_2).visibility = View.GONE
        findViewById<CircleImageView>(R.id.iv_check).visibility = View.GONE

        findViewById<ImageView>(R.id.colse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // enablePendingPurchases is set when the client is built. That is why handlePurchase must
        // tell PURCHASED purchases apart from pending ones.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        mBillingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A non-OK setup shows a toast, and the SKU query is never made. skuDetails then
                // stays null, and the buy button does nothing.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.

                    val skuList = ArrayList<String>()
                    // Product IDs of the three subscriptions. The response is matched by title,
                    // not by these IDs.
                    skuList.add("1month")
                    skuList.add("1week")
                    skuList.add("1year")
                    val params = SkuDetailsParams.newBuilder()
                    // SUBS type is required. Querying these IDs as in-app products would return no
                    // details.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

                    mBillingClient!!.querySkuDetailsAsync(params.build(),
                            object : SkuDetailsResponseListener {
                                override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
                                    // A null list leaves allSkuDetails and the price labels
                                    // unchanged.
                                    if (skuDetailsList != null) {
                                        allSkuDetails = skuDetailsList
                                        if (allSkuDetails != null && allSkuDetails!!.size > 0) {
                                            for (skuDetails in skuDetailsList) {
                                                Log.d("price++", skuDetails.title)
                                                // Each SKU is matched by its full title string. A
                                                // title that matches none of the three branches
                                                // leaves that plan's labels and map entry unset.
                                                if (skuDetails.title.equals("1week (Star VPN - Superfast And Secure)")) {
                                                    // Micros are divided by 1,000,000 and rounded
                                                    // HALF_UP to two places. For example, 4,990,000
                                                    // becomes 4.99. This branch also writes tv_month,
                                                    // overwriting it with the weekly text even though
                                                    // the year plan is preselected.
                                                    val weekPrice = BigDecimal.valueOf(skuDetails.priceAmountMicros)
                                                            .divide(BigDecimal.valueOf(1000000), 2, RoundingMode.HALF_UP).toString()
                                                    findViewById<TextView>(R.id.week_money).text = weekPrice + " " + skuDetails.priceCurrencyCode
                                                    stringSkuDetailsHashMap["M"] = skuDetails
                                                    findViewById<TextView>(R.id.tv_month).text = "Only $weekPrice ${skuDetails.priceCurrencyCode}/weekly after 3 day trial"
                                                } else if (skuDetails.title.equals("1year (Star VPN - Superfast And Secure)")) {
                                                    // Monthly equivalent of the yearly price: 47,990,000
                                                    // micros divided by 12,000,000 is 3.999…, shown as
                                                    // 4.00. The full yearly price on the next line is
                                                    // 47.99.
                                                    val monthPrice = BigDecimal.valueOf(skuDetails.priceAmountMicros)
                                                            .divide(BigDecimal.valueOf(12000000), 2, RoundingMode.HALF_UP).toString()
                                                    val yearPrice = BigDecimal.valueOf(skuDetails.priceAmountMicros)
                                                            .divide(BigDecimal.valueOf(1000000), 2, RoundingMode.HALF_UP).toString()
                                                    findViewById<TextView>(R.id.tod_tv_4).text = monthPrice + " " + skuDetails.priceCurrencyCode + " /" + getString(R.string.nat_4)
                                                    findViewById<TextView>(R.id.week_money_3).text = yearPrice + " " + skuDetails.priceCurrencyCode
                                                    stringSkuDetailsHashMap["3M"] = skuDetails
                                                    // The year SKU becomes the default purchase target,
                                                    // in line with the preselected year visuals.
                                                    this@BuyActivity.skuDetails = skuDetails
                                                } else if (skuDetails.title.equals("1month (Star VPN - Superfast And Secure)")) {

                                                    // Weekly equivalent of the monthly price: 9,990,000
                                                    // micros divided by 4,000,000 is 2.4975, which
                                                    // rounds HALF_UP to 2.50. The value is computed, but
                                                    // only the full monthly price is displayed.
                                                    val weekPrice = BigDecimal.valueOf(skuDetails.priceAmountMicros)
                                                            .divide(BigDecimal.valueOf(4000000), 2, RoundingMode.HALF_UP).toString()
                                                    val monthPrice = BigDecimal.valueOf(skuDetails.priceAmountMicros)
                                                            .divide(BigDecimal.valueOf(1000000), 2, RoundingMode.HALF_UP).toString()
                                                    // Stored under "Y", which selectMonthPlan reads
                                                    // back.
                                                    stringSkuDetailsHashMap["Y"] = skuDetails
                                                    findViewById<TextView>(R.id.week_money_2).text = "$monthPrice ${skuDetails.priceCurrencyCode}" ;

                                                }
                                            }
                                        }
                                    }
                                }
                            })
                } else {
                    // Shown when setup returns any non-OK code.
                    Toast.makeText(this@BuyActivity, "Billing Not Supported! ", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })

        // Buying needs Google Play services. Without them, the code asks Play services to fix the
        // problem and shows its error dialog when the error is user-resolvable.
        findViewById<TextView>(R.id.btn_buy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Any status other than SUCCESS, such as missing or outdated services, goes to the
                // else branch.
                val googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@BuyActivity)
                if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
                    // A click before the SKU query returns does nothing, because skuDetails is
                    // still null.
                    if (skuDetails != null) {
                        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails!!).build()
                        if (mBillingClient != null) {
                            mBillingClient!!.launchBillingFlow(this@BuyActivity, flowParams)
                            val firebaseAnalytics = Bundle().apply {
                                putString("price", skuDetails!!.price)
                            }
                        }
                    }

                } else {
                    // Request code 200 is passed to the error dialog; this class does not handle
                    // an activity result for it.
                    GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this@BuyActivity)
                    if (GoogleApiAvailability.getInstance().isUserResolvableError(googlePlayServicesAvailable)) {
                        GoogleApiAvailability.getInstance().getErrorDialog(this@BuyActivity, googlePlayServicesAvailable, 200).show()
                    }

                }
            }

        })
    }

    /**
     * Marks the week plan as selected (first circle, first button and the iv_check icon) and makes
     * the week SKU the purchase target. If the SKU has not loaded, skuDetails becomes null and the
     * label stays unchanged.
     */
    fun selectWeekPlan() {
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_00D08C))
                .into(findViewById<CircleImageView>(R.id.iv1))
        findViewById<TextView>(R.id.you_1).background = getDrawable(R.drawable.buy_btn_shape)
        findViewById<TextView>(R.id.you_2).background = getDrawable(R.drawable.buy_btn_shape_1)
        findViewById<TextView>(R.id.you_3).background = getDrawable(R.drawable.buy_btn_shape_1)

        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_344189))
                .into(findViewById<CircleImageView>(R.id.iv2))
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_344189))
                .into(findViewById<CircleImageView>(R.id.iv3))

        findViewById<CircleImageView>(R.id.iv_check_3).visibility = View.INVISIBLE
        findViewById<CircleImageView>(R.id.iv_check_2).visibility = View.GONE
        findViewById<CircleImageView>(R.id.iv_check).visibility = View.VISIBLE

        // The map lookup replaces skuDetails unconditionally, so selecting a plan before the query
        // finishes clears the year default.
        skuDetails = stringSkuDetailsHashMap["M"]
        if (skuDetails != null) {
            // Same micros-to-units conversion as the query: 4,990,000 becomes 4.99 per week.
            val weekPrice = BigDecimal.valueOf(skuDetails!!.priceAmountMicros)
                    .divide(BigDecimal.valueOf(1000000), 2, RoundingMode.HALF_UP).toString();
            findViewById<TextView>(R.id.tv_month).text = "Only $weekPrice ${skuDetails!!.priceCurrencyCode}/weekly after 3 day trial"
        }
    }

    /**
     * Marks the month plan as selected (second circle, second button and iv_check_2) and targets
     * the SKU stored under "Y". tv_month shows the monthly price divided by four.
     */
    fun selectMonthPlan() {
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_00D08C))
                .into(findViewById<CircleImageView>(R.id.iv2))
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_344189))
                .into(findViewById<CircleImageView>(R.id.iv1))
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_344189))
                .into(findViewById<CircleImageView>(R.id.iv3))

        findViewById<CircleImageView>(R.id.iv_check_3).visibility = View.INVISIBLE
        findViewById<CircleImageView>(R.id.iv_check_2).visibility = View.VISIBLE
        findViewById<CircleImageView>(R.id.iv_check).visibility = View.GONE

        findViewById<TextView>(R.id.you_1).background = getDrawable(R.drawable.buy_btn_shape_1)
        findViewById<TextView>(R.id.you_2).background = getDrawable(R.drawable.buy_btn_shape)
        findViewById<TextView>(R.id.you_3).background = getDrawable(R.drawable.buy_btn_shape_1)
        // As in selectWeekPlan, a missing entry leaves skuDetails null until another plan with a
        // loaded SKU is chosen.
        skuDetails = stringSkuDetailsHashMap["Y"]
        if (skuDetails != null) {
            // Dividing by 4,000,000 turns monthly micros into a weekly amount. For example,
            // 9,990,000 becomes 2.50.
            val weekPrice = BigDecimal.valueOf(skuDetails!!.priceAmountMicros)
                    .divide(BigDecimal.valueOf(4000000), 2, RoundingMode.HALF_UP).toString();
            findViewById<TextView>(R.id.tv_month).text = "Only $weekPrice ${skuDetails!!.priceCurrencyCode}/weekly after 3 day trial"
        }
    }

    /**
     * Marks the year plan as selected (third circle, third button and iv_check_3) and targets the
     * SKU stored under "3M". tv_month shows the yearly price spread over 52 weeks.
     */
    fun selectYearPlan() {
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_344189))
                .into(findViewById<CircleImageView>(R.id.iv2))
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_344189))
                .into(findViewById<CircleImageView>(R.id.iv1))
        Glide.with(this@BuyActivity)
                .load(getDrawable(R.color.c_00D08C))
                .into(findViewById<CircleImageView>(R.id.iv3))

        findViewById<TextView>(R.id.you_1).background = getDrawable(R.drawable.buy_btn_shape_1)
        findViewById<TextView>(R.id.you_2).background = getDrawable(R.drawable.buy_btn_shape_1)
        findViewById<TextView>(R.id.you_3).background = getDrawable(R.drawable.buy_btn_shape)
        findViewById<CircleImageView>(R.id.iv_check_3).visibility = View.VISIBLE
        findViewById<CircleImageView>(R.id.iv_check_2).visibility = View.GONE
        findViewById<CircleImageView>(R.id.iv_check).visibility = View.GONE
        // Restores the year SKU as the purchase target, which matches the default set when the
        // query returns.
        skuDetails = stringSkuDetailsHashMap["3M"]
        if (skuDetails != null) {
            // Dividing by 52,000,000 gives a weekly figure. For example, 47,990,000 micros is
            // 0.9229, shown as 0.92.
            val weekPrice = BigDecimal.valueOf(skuDetails!!.priceAmountMicros)
                    .divide(BigDecimal.valueOf(52000000), 2, RoundingMode.HALF_UP).toString();
            findViewById<TextView>(R.id.tv_month).text = "Only $weekPrice ${skuDetails!!.priceCurrencyCode}/weekly after 3 day trial"
        }
    }

    /**
     * Runs the same Play-services check and billing launch as the buy button, using the current
     * skuDetails.
     */
    fun skuDetails() {
        val googlePlayServicesAvailable = GoogleApiAvailability
                .getInstance().isGooglePlayServicesAvailable(this@BuyActivity)
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            if (skuDetails != null) {
                val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails!!).build()
                if (mBillingClient != null) {
                    mBillingClient!!.launchBillingFlow(this@BuyActivity, flowParams)
                    val firebaseAnalytics = Bundle().apply {
                        putString("price", skuDetails!!.price)
                    }
                }
            }

        } else {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this@BuyActivity)
            if (GoogleApiAvailability.getInstance().isUserResolvableError(googlePlayServicesAvailable)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this@BuyActivity, googlePlayServicesAvailable, 200).show()
            }

        }
    }

    /**
     * Stores the numeric code from the response-code mappings in onPurchasesUpdated and
     * handlePurchase as a string under "code".
     */
    private fun log(info: Int) {
        val firebaseAnalytics = Bundle().apply {
            putString("code", info.toString())
        }

    }

    /**
     * Writes "CALLBACK_" as "2" through SpUtil before the superclass teardown.
     */
    override fun onDestroy() {
        SpUtil(this).putString("CALLBACK_", "2")
        super.onDestroy()
    }

    /**
     * Stops the scroll chain while the screen is hidden; onResume starts a single new chain.
     */
    override fun onStop() {
        super.onStop()
        mHandler.removeCallbacks(scrollRunnable)

    }
}
