/*
 * Holds deliverType and settlingMethod as plain ints with getter and setter pairs; settlingMethod
 * is not checked against the three codes listed beside it, so any int is stored.
 */
package com.brisatix.pad.bean;

public class SABean {

    private int deliverType; //配送方式
    //0 ： 实时计算  1：本月结算  2： 次月结算
    private int settlingMethod;

    public int getSettlingMethod() {
        return settlingMethod;
    }

    public void setSettlingMethod(int settlingMethod) {
        this.settlingMethod = settlingMethod;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public int getDeliverType() {
        return deliverType;
    }
}
