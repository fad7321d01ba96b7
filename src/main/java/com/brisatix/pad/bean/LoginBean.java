/*
 * Login result with mode and role ints, employee, merchant and pMid ids as IdBean, and the store
 * list. getpMid keeps the lowercase p of the field name.
 */
package com.brisatix.pad.bean;

import java.util.List;

public class LoginBean {
    private int mode;
    private int role;
    private IdBean pMid;
    private IdBean employeeId;
    private IdBean merchantId;
    private List<StoreBean> store;

    public int getMode() {
        return mode;
    }

    public int getRole() {
        return role;
    }

    public IdBean getpMid() {
        return pMid;
    }

    public IdBean getEmployeeId() {
        return employeeId;
    }

    public IdBean getMerchantId() {
        return merchantId;
    }

    public List<StoreBean> getStore() {
        return store;
    }
}
