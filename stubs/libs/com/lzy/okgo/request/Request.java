// Stand-in for OkGo's Request base (com.lzy.okgo.request), written from this app's calls: only the members it uses.
package com.lzy.okgo.request;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * One HTTP call: url, tag and params, sent with OkHttp by execute. The common params of OkGo go
 * first, the request's own params replace any of the same name. Every callback method runs on the
 * main thread; a cancelled call reports nothing.
 */
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        // The isReplace flag is ignored here, so a repeated name always replaces the earlier
        // value; OkGo's real request appends the value instead when isReplace is false.
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The request URL; with the system property pad.server set, its scheme, host and port replace
     * the URL's own.
     */
    protected HttpUrl.Builder urlBuilder() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // OkGo itself reads no such property; only this stub redirects the scheme, host and port
        // to pad.server.
        String server = System.getProperty("pad.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl serverUrl = HttpUrl.parse(server);
            if (serverUrl == null) {
                throw new IllegalArgumentException("bad pad.server: " + server);
            }
            builder.scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port());
        }
        return builder;
    }

    protected Map<String, List<String>> allParams() {
        HttpParams all = new HttpParams();
        all.put(OkGo.getInstance().getCommonParams());
        all.put(params);
        return all.urlParamsMap;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start(callback);
        } else {
            OkGo.getInstance().getDelivery().post(() -> start(callback));
        }
    }

    @SuppressWarnings("unchecked")
    private void start(final Callback<T> callback) {
        callback.onStart((Request<T, ? extends Request>) this);
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Exception e) {
            deliver(null, callback, Response.<T>error(e));
            return;
        }
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        OkGo.getInstance().getPending().add(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
                    }
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    response.close();
                }
                deliver(call, callback, result);
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            OkGo.getInstance().getPending().remove(call);
            if (call != null && call.isCanceled()) return;
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
