package com.brisatix.pad.bean;

/**
 * Single count read from a response.
 */
public class MessageBean {
    private int count;

    public int getCount() {
        return count;
    }
}
