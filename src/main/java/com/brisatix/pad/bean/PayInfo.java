package com.brisatix.pad.bean;

/**
 * Payment response pairing the QR content with the id of the order it belongs to.
 */
public class PayInfo {
    private String payInfo;//二维码内容
    private IdBean orderId;

    public String getPayInfo() {
        return payInfo;
    }

    public IdBean getOrderId() {
        return orderId;
    }
}
