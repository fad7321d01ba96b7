/*
 * Holds employee and merchant IdBeans, each with a setter and getter, plus a long lt that has only
 * a getter, so a bean made with new reports 0 for it.
 */
package com.brisatix.pad.bean;

public class PushOutLoginBean {
    private IdBean employeeId;
    private IdBean merchantId;
    private long lt;

    public IdBean getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(IdBean employeeId) {
        this.employeeId = employeeId;
    }

    public IdBean getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(IdBean merchantId) {
        this.merchantId = merchantId;
    }

    public long getLt() {
        return lt;
    }
}
