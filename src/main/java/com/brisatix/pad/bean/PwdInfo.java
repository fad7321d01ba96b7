/*
 * Serializable holder of an on switch, a pwd string and a long limitFee, each with a plain getter
 * and setter; nothing here links the three values.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;

public class PwdInfo implements Serializable {
    private boolean on;
    private String pwd;
    private long limitFee;

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public long getLimitFee() {
        return limitFee;
    }

    public void setLimitFee(long limitFee) {
        this.limitFee = limitFee;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
