/*
 * Event payload holding one code string, fixed at construction and exposed through a getter.
 */
package com.brisatix.pad.bean.event;

public class BarCodeBean {
    private String code;

    public BarCodeBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
