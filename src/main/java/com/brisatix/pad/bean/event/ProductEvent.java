/*
 * Event payload holding one id string, set in the constructor and read through a getter.
 */
package com.brisatix.pad.bean.event;

public class ProductEvent {
    private String id;

    public ProductEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
