/*
 * Two read-only values after parsing: tc is an int and tp is a long.
 */
package com.brisatix.pad.bean;

/**
 * 会员近期订单统计：订单数和金额（分）
 */
public class OrderStatisBean {
    private int tc;
    private long tp;

    public int getTc() {
        return tc;
    }

    public long getTp() {
        return tp;
    }
}
