// Stand-in for Google Play Billing Library: one past purchase, read from JSON with the keys
// "purchaseTime" (epoch millis) and "purchaseToken". The signature is not checked.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {
    private final JSONObject json;

    public PurchaseHistoryRecord(String json, String signature) throws JSONException {
        this.json = new JSONObject(json);
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
