/*
 * Minimal Serializable reply with a public result code and info text that can be turned into an
 * LzyResponse by copying both fields.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * 这是一个简单的返回数据
 */
public class SimpleResponse implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1477609349345966116L;

    public int result; // 响应包中所携带是结果 1 --成功    0 --失败
    public String info; // 响应包中携带的相关信息，如果是错误，则是相关提示；
    // 如果是成功则是一些相关的数据

    public SimpleResponse() {
        super();
    }

    /**
     * Builds a new LzyResponse on each call and copies only result and info, so later changes to
     * this response do not reach the returned object.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.result = this.result;
        lzyResponse.info = this.info;
        return lzyResponse;
    }
}
