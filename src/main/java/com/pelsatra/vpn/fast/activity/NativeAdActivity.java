/*
 * Displays the connection result screen. It shows the country image and name from the "serner"
 * intent extra, and reads a "VPN" preference to pick the success or failure icon. Only the success
 * state starts a clock that ticks each second. NetSpeed reports upload speed through messages to
 * mHandler, which also polls download speed. Unity Ads are initialized on creation and on back;
 * completion loads and shows the rewarded placement. onDestroy stops the clock and writes "2"
 * under "CALLBACK_".
 */
package com.pelsatra.vpn.fast.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.gyf.immersionbar.ImmersionBar;
import com.pelsatra.vpn.fast.R;
import com.pelsatra.vpn.fast.util.CountyUtilKt;
import com.pelsatra.vpn.fast.util.NetSpeed;
import com.pelsatra.vpn.fast.util.SpUtil;
import com.pelsatra.vpn.fast.util.SpeedTest;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.gecko.dpreference.DPreference;

public class NativeAdActivity extends AppCompatActivity  implements IUnityAdsInitializationListener {

    private UnifiedNativeAd nativeAd;
    private TextView net_up;
    private TextView net_down;
    private final String TAG = "facebook ads";
    DPreference defaultDPreference;
    private TextView timer;
    private InterstitialAd interstitialAd;
    private LinearLayout adView;
    private InterstitialAd gmInterstitialAd;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_native_ad);
        // Starts the ad chain: initialization, then onInitializationComplete, then load of
        // rewardedUnitId, then show.
        UnityAds.initialize(getApplicationContext(), unityGameID, testMode, this);
        defaultDPreference = new DPreference(this, getPackageName() + "_preferences");
        defaultDPreference.getPrefInt("buy", -1);
         // May be null if the extra is missing; the same value feeds the image lookup and the
         // label text.
         String county = getIntent().getStringExtra("serner");

        ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarColor(R.color.c_091236).statusBarDarkFont(false).init();





        View root = findViewById(R.id.back);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UnityAds.initialize(getApplicationContext(), unityGameID, testMode, NativeAdActivity.this);
                finish();
            }
        });



        ImageView city = findViewById(R.id.city);
        ImageView ad_btn = findViewById(R.id.ad_btn);
        TextView tv_tag = findViewById(R.id.tv_tag);
        TextView connect_ads = findViewById(R.id.connect_ads);
         timer = findViewById(R.id.timers);
         net_down = findViewById(R.id.net_down);
         net_up = findViewById(R.id.net_up);



        // Any exception from the country-to-image lookup is only printed, so the screen still
        // opens with the image view left as laid out.
        try {

            Glide.with(this).load(CountyUtilKt.setCityImg(CountyUtilKt.getWord(county),this)).into(city);
        } catch (Exception e) {
            e.printStackTrace();
        }

        connect_ads.setText(county);

        // NetSpeed is given mHandler, so its updates arrive as messages handled on the main thread
        // below.
        NetSpeed netSpeed = new NetSpeed(this,mHandler);
        netSpeed.startShowNetSpeed();








        // -1 is the default when the key is absent; only the value 1 counts as connected.
        int status =defaultDPreference.getPrefInt("VPN", -1);
        if(status==1){
            Glide.with(this).load(R.drawable.ic_success).into(ad_btn);
            tv_tag.setText("Connection succeeded");


            // The clock runs only in the connected state.
            startClock();
        }
        else
        {
            Glide.with(this).load(R.drawable.ic_cuo).into(ad_btn);
            tv_tag.setText("Connection failed");

        }


    }

    @Override
    protected void onDestroy() {
        // Stops the self-repeating clock started by startClock.
        clockHandler.removeCallbacks(clockRunnable);
        // Unlike the map screen's back button, this writes "2" under "CALLBACK_" on every destroy,
        // with no "buy" check.
        SpUtil spUtil = new SpUtil(this);
        spUtil.putString("CALLBACK_","2");

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    Handler clockHandler = new Handler();
    private void startClock() {
        // The first tick comes one second after start; after that, clockRunnable reposts itself.
        clockHandler.postDelayed(clockRunnable, 1000);

    }


    // Refreshes the clock once per second.
    Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {

            // Reposts before updating the text, so the one-second loop keeps going until onDestroy
            // removes the callbacks.
            clockHandler.postDelayed(this, 1000);
            timer.setText(getSystemTime());

        }
    };
    private String getSystemTime() {
        // "HH:mm:ss" gives a 24-hour time such as 14:05:09.
        return transferLongToDate("HH:mm:ss", System.currentTimeMillis());
    }


    /**
     * Creates a new SimpleDateFormat on each call, using the default locale and time zone. millSec
     * is unboxed for the Date constructor, so passing null throws NullPointerException.
     */
    public static String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }






    @Override
    public void onInitializationComplete() {
        DisplayInterstitialAd();
    }
    private Boolean testMode = true;
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }
    private String unityGameID = "YOUR_UNITY_GAME_ID";

    /**
     * Used for both load and show, so the two calls always refer to the same placement.
     */
    private String rewardedUnitId = "rewarded1";

    // 填充UnityAds广告内容，播放UnityAds广告
    public void DisplayInterstitialAd() {
        UnityAds.load(rewardedUnitId, loadListener);
    }
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // 若广告成功填充，则播放广告
            UnityAds.show(NativeAdActivity.this, rewardedUnitId, new UnityAdsShowOptions(), showListener);
            Log.e("UnityAdsExample", "Unity Ads show");
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };
    private String adUnitId = "interstitial1";
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
        }


        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
            }
        }
    };

    /**
     * Handles only messages whose what equals 0x64; any other message goes straight to the
     * superclass.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0x64) {
                try {
                    // If msg.obj is null, toString throws; the empty catch swallows it, and
                    // neither speed label changes for that message.
                    net_up.setText(msg.obj.toString());
                    // Download speed is not taken from the message but queried with this app's uid
                    // each time an upload update arrives.
                    String netSpeed = SpeedTest.getNetSpeed(getApplicationInfo().uid);
                    net_down.setText(netSpeed);

                } catch (Exception e) {
                }
            }
            super.handleMessage(msg);
        }
    };
}
