/*
 * Generic envelope whose data field holds the typed payload; its fields are public as well as
 * exposed through accessors.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * 服务器返回的统一格式 {"result":1,"info":"","data":...}，result 1 为成功
 */
public class LzyResponse<T> implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = 5213230387175987834L;

    public int result;
    public String info;
    public T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
