/*
 * Event payload holding one integer type, set in the constructor and read through a getter.
 */
package com.brisatix.pad.bean.event;

public class UpDataListEvent {
    private int type;

    public UpDataListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
