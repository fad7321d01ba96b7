package com.brisatix.pad.bean;

/**
 * First recharge settings of a card: recharge and gift amounts as longs and a type int, read-only
 * after parsing.
 */
public class FirstRechargeInfo {
    private long firstRechargeFee;
    private long firstGiveFee;
    private int firstRechargeType;

    public long getFirstRechargeFee() {
        return firstRechargeFee;
    }

    public long getFirstGiveFee() {
        return firstGiveFee;
    }

    public int getFirstRechargeType() {
        return firstRechargeType;
    }
}
