/*
 * Three int counters with getters and setters. Each reads 0 until set, and nothing here makes them
 * agree with each other or with any total.
 */
package com.brisatix.pad.bean;

/**
 * 记录配送订单数量
 */
public class DeliveryStatusNumberBean {
    /**
     * 在途数量
     */
    private int onVisit;
    /**
     * 待到店数量
     */
    private int atShop;
    /**
     * 其他
     */
    private int other;

    public int getAtShop() {
        return atShop;
    }

    public void setAtShop(int atShop) {
        this.atShop = atShop;
    }

    public int getOnVisit() {
        return onVisit;
    }

    public void setOnVisit(int onVisit) {
        this.onVisit = onVisit;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }
}
