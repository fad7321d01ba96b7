package com.brisatix.pad.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One handover mode of the shop: whether it is on and whether it is the default.
 */
public class ShopBeanSwitch {
    private boolean on;
    @SerializedName("default")
    private boolean defaultX;

    public boolean isOn() {
        return on;
    }

    public boolean isDefaultX() {
        return defaultX;
    }
}
