/*
 * Carries one pickup notice with a customer name and phone, an order id and number, and a count.
 * It is Serializable, which succeeds only if a non-null orderId is serializable too, since Java
 * serializes every non-transient field.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * 取衣通知，来自推送
 */
public class TakeGarmentBean implements Serializable {
    private String name;
    private String phone;
    private IdBean orderId;
    private long orderNo;
    private int count;
    private int notificationId;//本地通知id，不来自推送

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public IdBean getOrderId() {
        return orderId;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public int getCount() {
        return count;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * The only setter, so the local notification id is the one field that can be set after
     * parsing.
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
