// Replacement for OkGo (com.lzy.okgo): base class for callbacks.
package com.lzy.okgo.callback;

public abstract class AbsCallback<T> implements Callback<T> {
}
