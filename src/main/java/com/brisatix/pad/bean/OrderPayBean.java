package com.brisatix.pad.bean;

/**
 * EventBus event carrying the id of an order whose payment state changed.
 */
public class OrderPayBean {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
