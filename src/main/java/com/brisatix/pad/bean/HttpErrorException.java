/*
 * Plain Serializable value holding an error code and info text; it does not extend Throwable.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * 服务器返回的错误 {"code":result,"info":info}，由 JsonCallback 放进异常信息，HttpExceptionUtils 解析
 */
public class HttpErrorException implements Serializable {

    private int code;
    private String info;

    /**
     * code keeps its default 0 with this constructor.
     */
    public HttpErrorException(String info) {
        this.info = info;
    }

    public HttpErrorException(int code, String info) {
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
