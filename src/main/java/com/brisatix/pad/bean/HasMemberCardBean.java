package com.brisatix.pad.bean;

/**
 * Single flag, read through isHas, telling whether a member card exists.
 */
public class HasMemberCardBean {
    private boolean has;

    public boolean isHas() {
        return has;
    }
}
