package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * Wraps one long read from a "$date" key; toString prints only that raw value.
 */
public class CReceivedTimeBean implements Serializable {
    private long $date;

    public long get$date() {
        return $date;
    }

    @Override
    public String toString() {
        return "CReceivedTimeBean{" +
                "$date=" + $date +
                '}';
    }
}
