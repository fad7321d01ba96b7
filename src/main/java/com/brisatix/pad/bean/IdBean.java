package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * Wraps an id string read from an "$oid" key; toString shows it for logging.
 */
public class IdBean implements Serializable {
    private String $oid;

    public IdBean(String $oid) {
        this.$oid = $oid;
    }

    public String get$oid() {
        return $oid;
    }

    public void set$oid(String $oid) {
        this.$oid = $oid;
    }

    @Override
    public String toString() {
        return "IdBean{" +
                "$oid='" + $oid + '\'' +
                '}';
    }
}
