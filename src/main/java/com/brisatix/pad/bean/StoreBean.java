/*
 * Holds a store's IdBean id and its shop name, exposed through getters only.
 */
package com.brisatix.pad.bean;

public class StoreBean {
    private IdBean _id;
    private String shopName;

    public IdBean get_id() {
        return _id;
    }

    public String getShopName() {
        return shopName;
    }
}
