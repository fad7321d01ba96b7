package com.brisatix.pad.bean;

/**
 * Pairs an int type and an order id with either order-level details (number, user name, phone) or
 * a ClothesBean. The fields the chosen constructor does not set stay null, and there are no
 * setters to fill them in later.
 */
public class DefacementBean {
    private String orderNo;
    private int type;
    private String orderId;
    private ClothesBean clothesBean;
    private String userName;
    private String phone;

    public DefacementBean(String orderNo, String userName, String phone, int type, String orderId) {
        this.orderNo = orderNo;
        this.userName = userName;
        this.phone = phone;
        this.type = type;
        this.orderId = orderId;
    }

    public DefacementBean(ClothesBean clothesBean, int type, String orderId) {
        this.type = type;
        this.clothesBean = clothesBean;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public ClothesBean getClothesBean() {
        return clothesBean;
    }
}
