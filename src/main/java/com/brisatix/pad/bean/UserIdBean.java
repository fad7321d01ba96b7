/*
 * Serializable wrapper around a single IdBean user id, with a plain getter and setter.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;

public class UserIdBean implements Serializable {
    private IdBean userId;

    public IdBean getUserId() {
        return userId;
    }

    public void setUserId(IdBean userId) {
        this.userId = userId;
    }
}
