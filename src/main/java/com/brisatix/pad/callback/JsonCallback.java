package com.brisatix.pad.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.brisatix.pad.bean.HttpErrorException;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.SimpleResponse;
import com.brisatix.pad.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the reply with Gson into the type argument the (anonymous) subclass gives, e.g.
 * LzyResponse<ShopBean>. A LzyResponse whose result is not 1 becomes an exception whose message is
 * {"code":result,"info":info}, so onError gets it and HttpExceptionUtils can read it.
 * LzyResponse<Void> is read as a SimpleResponse, so any data is ignored.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = responseType();
        String json = response.body().string();
        if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != LzyResponse.class) {
            return Convert.fromJson(json, type);
        }
        Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
        LzyResponse lzyResponse;
        if (dataType == Void.class) {
            SimpleResponse simpleResponse = Convert.fromJson(json, SimpleResponse.class);
            lzyResponse = simpleResponse == null ? null : simpleResponse.toLzyResponse();
        } else {
            lzyResponse = Convert.fromJson(json, type);
        }
        if (lzyResponse == null) {
            throw new IllegalStateException("empty response");
        }
        if (lzyResponse.result != 1) {
            throw new IllegalStateException(Convert.toJson(new HttpErrorException(lzyResponse.result, lzyResponse.info)));
        }
        //noinspection unchecked
        return (T) lzyResponse;
    }

    private Type responseType() {
        Class<?> cls = getClass();
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
