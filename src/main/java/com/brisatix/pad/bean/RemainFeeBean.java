/*
 * Wraps one long remainFee that has a getter but is never assigned in this class.
 */
package com.brisatix.pad.bean;

public class RemainFeeBean {
    private long remainFee;

    public long getRemainFee() {
        return remainFee;
    }
}
