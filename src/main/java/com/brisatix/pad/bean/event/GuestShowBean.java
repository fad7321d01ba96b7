/*
 * Event payload that bundles a pay URL string, a price string and an integer type, all set once in
 * the constructor. The fields are package-private, so same-package code can still change them.
 */
package com.brisatix.pad.bean.event;

public class GuestShowBean {
    String payUrl;
    String price;
    int type;

    public GuestShowBean(String payUrl, String price, int type) {
        this.payUrl = payUrl;
        this.price = price;
        this.type = type;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }
}
