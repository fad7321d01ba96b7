package com.brisatix.pad.bean;

/**
 * Wraps the order id that a response returns as an IdBean.
 */
public class OrderIdInfo {
    private IdBean orderId;

    public IdBean getOrderId() {
        return orderId;
    }
}
