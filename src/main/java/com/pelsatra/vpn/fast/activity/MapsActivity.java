/*
 * Shows where the device's network address appears to be located. onCreate starts two chained HTTP
 * requests: the first reads an address from a JSON body, and the second fetches location data for
 * that address. The result fills a six-row list and places a marker on a Google map. The map and
 * the lookup meet through getMapAsync, so the marker step works whichever is ready first. The back
 * and refresh buttons initialize Unity Ads with this activity as listener;
 * onInitializationComplete loads the interstitial placement and the load listener shows it.
 */
package com.pelsatra.vpn.fast.activity;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsatra.vpn.fast.R;
import com.pelsatra.vpn.fast.util.AngConfigManager;
import com.pelsatra.vpn.fast.util.SpUtil;
import com.pelsatra.vpn.fast.viewmodel.IpBean;
import com.pelsatra.vpn.fast.viewmodel.ListBean;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import me.gecko.dpreference.DPreference;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,IUnityAdsInitializationListener {




    private final String TAG = MapsActivity.class.getSimpleName();
    /**
     * Written by the location callback; both stay 0.0 until a response has been parsed.
     */
    private double lat,lon ;

    private MapActivityAdapter mapActivityAdapter;
    private GoogleMap mgoogleMap;
    /**
     * Holds the ListBean rows as plain Objects. The same list object is handed to the adapter at
     * construction and again through setDatas.
     */
    private ArrayList<Object> arrayList;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    private String adUnitId = "interstitial1";
    /**
     * Starts as "0" but is replaced in onCreate by the "uid" intent extra, which is null when the
     * extra is absent.
     */
    private String Guid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_maps);
        // Reads the extra before anything else uses Guid; AngConfigManager receives it further
        // down.
        Guid = getIntent().getStringExtra("uid");
        getLocalIpAddress();
         ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarColor(R.color.c_091236).statusBarDarkFont(false).init();

        // Retrieve the content view that renders the map.
        SupportMapFragment  mapFragment = (SupportMapFragment ) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.isMyLocationEnabled();

                googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-1, -1)));
                // Kept here too; the lookup callback gets the map through getMapAsync, as it may
                // finish before the map is ready.
                mgoogleMap = googleMap;
            }
        });



        // The click handlers read "buy" from this preference store, so it must be created here
        // before any click can arrive.
        dPreference = new DPreference(this, getPackageName() + "_preferences");
        dPreference.getPrefInt("buy", -1);


        arrayList = new ArrayList<Object>();


        RecyclerView mRlContent = findViewById(R.id.rv);

        mRlContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the still-empty list; rows appear only after the location response adds
        // them.
        mapActivityAdapter = new MapActivityAdapter(this,arrayList);
        mRlContent.setHasFixedSize(true);
        mRlContent.setNestedScrollingEnabled(false);
        mRlContent.setAdapter(mapActivityAdapter);


        Log.d(TAG, "获取IP地址");
        // First request of the chain: its body wraps a JSON object whose "cip" field supplies the
        // address for the second request.
        OkGo.<String>get("http://pv.sohu.com/cityjson")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The slice runs from the first "{" to the first "}", so the body must
                            // hold one flat object; a nested object would be cut at its first
                            // closing brace. A body without braces fails the slice.
                            int first = response.body().indexOf("{");
                            int last = response.body().indexOf("}");
                            String json = response.body().substring(first, last + 1);
                            JSONObject jsonObject = new JSONObject(json);
                            // getString throws JSONException when "cip" is missing; the catch
                            // below absorbs it, and the second request is never sent.
                            String cip = jsonObject.getString("cip");
                            Log.e("XXXX", cip+"    ");
                            // Runs inside the first callback, so it starts only after an address
                            // has been extracted.
                            OkGo.<String>get("http://ip-api.com/json/"+cip+"?fields=66846719")
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            Log.e("XXXX", response.body()+"    ");
                                            Gson gson = new Gson();



                                            // Gson fills IpBean by matching the response's JSON
                                            // keys to its field names; keys with no matching field
                                            // are ignored.
                                            IpBean   mIpBean = gson.fromJson(response.body(), IpBean.class);


                                            // Each ListBean is one row: user_name holds the
                                            // localized label and user_title the value from the
                                            // response.
                                            ListBean ip = new ListBean();
                                            ip.user_name= getString(R.string.ip_tv);
                                            ip.user_title= mIpBean.query;

                                            ListBean Latitude = new ListBean();
                                            Latitude.user_name= getString(R.string.latitude);
                                            // Concatenating with "" turns the numeric latitude
                                            // into its decimal text for display.
                                            Latitude.user_title= mIpBean.lat+"";

                                            ListBean Longitude = new ListBean();
                                            Longitude.user_name= getString(R.string.longitude);
                                            Longitude.user_title= mIpBean.lon+"";

                                            ListBean country = new ListBean();
                                            country.user_name=getString(R.string.country);
                                            country.user_title=mIpBean.country;

                                            ListBean region = new ListBean();
                                            region.user_name=getString(R.string.region);
                                            region.user_title=mIpBean.region;


                                            ListBean city = new ListBean();
                                            city.user_name=getString(R.string.city);
                                            city.user_title=mIpBean.city;



                                            // The order of these adds fixes the on-screen order:
                                            // IP, latitude, longitude, country, region, city.
                                            arrayList.add(ip);
                                            arrayList.add(Latitude);
                                            arrayList.add(Longitude);
                                            arrayList.add(country);
                                            arrayList.add(region);
                                            arrayList.add(city);
                                            mapActivityAdapter.setDatas(arrayList);

                                            // Also stored in fields, so the last known coordinates
                                            // outlive this callback.
                                            lat = mIpBean.lat;
                                            lon = mIpBean.lon;

                                            final LatLng place = new LatLng(lat, lon);
                                            // The map may not be ready yet: its callbacks run in
                                            // order once it is, so this replaces the placeholder
                                            // camera position set in onMapReady.
                                            mapFragment.getMapAsync(new OnMapReadyCallback() {
                                                @Override
                                                public void onMapReady(GoogleMap googleMap) {
                                                    // Adds the marker at the looked-up coordinates and
                                                    // recenters the camera on it.
                                                    googleMap.addMarker(new MarkerOptions().position(place).title("Marker in Sydney"));
                                                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(place));
                                                }
                                            });




                                        }

                                    });
                        } catch (JSONException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                });

        AngConfigManager.INSTANCE.getIndexViaGuid(Guid);
        
        ImageView mapsBack = findViewById(R.id.maps_back);

        mapsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // The activity is passed as listener, so a finished initialization reaches
                // onInitializationComplete and starts the ad load.
                UnityAds.initialize(getApplicationContext(), unityGameID, testMode, MapsActivity.this);

                // Only a stored "buy" value of 1 skips the write. Any other value, including the
                // default -1 when the key is absent, stores "2" under "CALLBACK_".
                if(dPreference.getPrefInt("buy", -1)==1){

                }else {
                    SpUtil spUtil = new SpUtil(v.getContext());
                    spUtil.putString("CALLBACK_","2");
                }
               // Finishes right after starting initialization; the ad callbacks still target this
               // activity instance.
               finish();
            }
        });


        ImageView mapRefresh = findViewById(R.id.map_refresh);

        mapRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // Each refresh tap initializes Unity Ads again with this activity as listener.
                UnityAds.initialize(getApplicationContext(), unityGameID, testMode, MapsActivity.this);

                if(dPreference.getPrefInt("buy", -1)==1){

                }else {


                        v.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                }
            }
        });

    }
    private void getIPLocationInfo() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Formatter reads the int with its lowest byte first, so the value 0x0101A8C0 formats as
        // 192.168.1.1.
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        Log.d(TAG, "Your Device IP Address: " + ip);

    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showAdWithDelay() {





        // The delay is 1000*15*60 = 900,000 ms, which is fifteen minutes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1000*15*60);
    }

    private LinearLayout adView;


    /**
     * Returns the first non-loopback address found, in the order the interfaces and their
     * addresses are enumerated; it may be IPv4 or IPv6. Returns null when no such address exists
     * or when the interface query throws SocketException.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        Log.i(TAG, "***** IP="+ ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onInitializationComplete() {
        // Second step of the ad chain: a successful initialization leads straight to loading the
        // placement.
        DisplayInterstitialAd();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }


    DPreference dPreference  ;
    // 填充UnityAds广告内容，播放UnityAds广告
    public void DisplayInterstitialAd() {
        // The result arrives in loadListener: on success the ad is shown with showListener, and on
        // failure it is only logged.
        UnityAds.load(adUnitId, loadListener);
    }
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // 若广告成功填充，则播放广告
            UnityAds.show(MapsActivity.this, adUnitId, new UnityAdsShowOptions(), showListener);
            Log.e("UnityAdsExample", "Unity Ads show");
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };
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
     * The cookie jar keeps cookies per host name. The anonymous class reads cookieStore only when
     * OkHttp calls it, which happens after class initialization has assigned that field, even
     * though it is declared below.
     */
    static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .cookieJar(new CookieJar() {

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // put replaces any earlier list for the host, so a response's cookies
                    // overwrite previous ones rather than merging with them.
                    cookieStore.put(url.host(), cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(url.host());
                    // A host with no saved cookies gets an empty list instead of null.
                    return cookies == null ? new ArrayList<>() : cookies;
                }
            })
            .build();
    /**
     * A concurrent map, since OkHttp calls the cookie jar from whichever thread executes a
     * request.
     */
    private static ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

}
