// Stand-in for Google Mobile Ads SDK: a native ad; only used as a field type, never created.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
