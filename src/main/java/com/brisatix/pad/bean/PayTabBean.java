package com.brisatix.pad.bean;

/**
 * 支付到账通知，来自推送，也作为 EventBus 事件
 */
public class PayTabBean {
    private int orderType;//1 订单支付 6 会员卡充值 7 办卡 8 欠款销账 9 订单销账
    private long orderNo;
    private long price;//分
    private String desc;

    public int getOrderType() {
        return orderType;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public long getPrice() {
        return price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
