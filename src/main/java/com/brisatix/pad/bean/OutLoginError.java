/*
 * Immutable holder of an int code and a long lt, set once by the constructor, which takes code
 * first and then lt.
 */
package com.brisatix.pad.bean;

public class OutLoginError {
    private long lt;
    private int code;

    public OutLoginError(int code, long lt) {
        this.lt = lt;
        this.code = code;
    }

    public long getLt() {
        return lt;
    }

    public int getCode() {
        return code;
    }
}
