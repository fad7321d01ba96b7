package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * Wraps one long read from a "$date" key. It is the time type used across these beans, and
 * toString shows the raw value.
 */
public class CreateTimeBean implements Serializable {
    private long $date;

    public long get$date() {
        return $date;
    }

    @Override
    public String toString() {
        return "CreateTimeBean{" +
                "$date=" + $date +
                '}';
    }
}
