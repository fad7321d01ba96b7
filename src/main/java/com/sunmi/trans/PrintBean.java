package com.sunmi.trans;

import com.brisatix.pad.bean.OrdersBean;
import com.brisatix.pad.bean.ShopBean;

/**
 * EventBus event asking for a receipt: type 1 prints the customer copy, type 2 the shop copy.
 */
public class PrintBean {
    private int type;
    private OrdersBean ordersBean;
    private ShopBean shopBean;

    public PrintBean(int type, OrdersBean ordersBean, ShopBean shopBean) {
        this.type = type;
        this.ordersBean = ordersBean;
        this.shopBean = shopBean;
    }

    public int getType() {
        return type;
    }

    public OrdersBean getOrdersBean() {
        return ordersBean;
    }

    public ShopBean getShopBean() {
        return shopBean;
    }
}
