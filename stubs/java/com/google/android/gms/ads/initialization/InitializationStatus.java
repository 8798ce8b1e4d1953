// Stand-in for Google Mobile Ads SDK: the result of MobileAds.initialize; carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
