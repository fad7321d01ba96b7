// Stand-in for OkGo's PostRequest (com.lzy.okgo.request), written from this app's calls: only the members it uses.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * POST: all params go into a form body.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : allParams().entrySet()) {
            for (String value : entry.getValue()) body.add(entry.getKey(), value);
        }
        return new okhttp3.Request.Builder().url(urlBuilder().build()).tag(tag).post(body.build()).build();
    }
}
