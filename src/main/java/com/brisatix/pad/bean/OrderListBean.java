package com.brisatix.pad.bean;

import java.util.List;

/**
 * Wrapper for the order list returned under orders.
 */
public class OrderListBean {
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }
}
