// Replacement for OkGo (com.lzy.okgo): callback receiving the response body as text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public abstract void onSuccess(Response<String> response);
}
