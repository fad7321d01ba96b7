/*
 * Four int counts read straight from the response. sum is not computed from the other three here,
 * so it need not equal their total.
 */
package com.brisatix.pad.bean;

/**
 * 会员统计：总数、持卡、散客、其他
 */
public class MemberStaticInfo {
    private int sum;
    private int ck;
    private int sk;
    private int gk;

    public int getSum() {
        return sum;
    }

    public int getCk() {
        return ck;
    }

    public int getSk() {
        return sk;
    }

    public int getGk() {
        return gk;
    }
}
