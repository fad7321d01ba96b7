/*
 * Turns a failed okgo Response into an HttpErrorException by parsing its exception message as
 * JSON.
 */
package com.brisatix.pad.utils;

import com.lzy.okgo.model.Response;
import com.brisatix.pad.bean.HttpErrorException;

/**
 * 用于自定义异常的处理
 */
public class HttpExceptionUtils {

    private HttpExceptionUtils() {
    }

    //解析自定义异常
    public static HttpErrorException getHttpErrorException(Response response) {
        try {
            return Convert.fromJson(response.getException().getMessage(), HttpErrorException.class);
        } catch (Exception e) {
            // Any failure, including a non-JSON message or a null exception, yields this generic
            // error instead.
            return new HttpErrorException("服务器异常!");
        }
    }

}
