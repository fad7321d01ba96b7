package com.brisatix.pad.bean;

//0--未支付 1--已支付 2--周期支付
public class PayFlagBean {
    private int payFlag;  //2  代表已有权限支付

    /**
     * A bean that was never filled reports 0, the int default.
     */
    public int getPayFlag() {
        return payFlag;
    }
}
