// Replacement for OkGo (com.lzy.okgo): GET request.
package com.lzy.okgo.request;

import okhttp3.OkHttpClient;

public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(OkHttpClient client, String url) {
        super(client, url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder().url(url).get().build();
    }
}
