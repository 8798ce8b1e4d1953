// Stand-in for Google Mobile Ads SDK: an interstitial ad; only used as a field type, never created.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
