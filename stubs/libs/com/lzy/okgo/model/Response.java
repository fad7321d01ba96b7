// Stand-in for OkGo's Response (com.lzy.okgo.model), written from this app's calls: only the members it uses.
package com.lzy.okgo.model;

/**
 * Outcome of one request handed to the callback: the converted body on success, the exception on
 * error.
 */
public class Response<T> {
    private T body;
    private Throwable throwable;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }
}
