// Stand-in for Unity Ads SDK: options for UnityAds.show; carries nothing.
package com.unity3d.ads;

public class UnityAdsShowOptions {
    public UnityAdsShowOptions() {
    }
}
