package com.brisatix.pad.bean;

/**
 * Single count read from a response.
 */
public class NumberBean {
    private int count;

    public int getCount() {
        return count;
    }
}
