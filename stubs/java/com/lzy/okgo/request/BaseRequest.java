// Replacement for OkGo (com.lzy.okgo): common request; execute runs the call asynchronously through
// OkHttp and hands the body text to the callback on the main thread. An IO error or an HTTP
// error status calls nothing.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public abstract class BaseRequest<T> {

    private final OkHttpClient client;
    protected final String url;

    protected BaseRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    protected abstract okhttp3.Request buildRequest();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(buildRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request never reaches onSuccess.
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String text;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    text = body == null ? "" : body.string();
                }
                main.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        callback.onSuccess((Response<T>) (Response<?>) new Response<>(text));
                    }
                });
            }
        });
    }
}
