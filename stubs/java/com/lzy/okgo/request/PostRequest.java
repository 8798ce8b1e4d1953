// Replacement for OkGo (com.lzy.okgo): POST request with an empty body.
package com.lzy.okgo.request;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T> {

    public PostRequest(OkHttpClient client, String url) {
        super(client, url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build();
    }
}
