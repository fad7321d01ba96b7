/*
 * Event payload that names a class through a public, mutable className field set by the
 * constructor.
 */
package com.brisatix.pad.bean.event;

public class FinshEvent {
    public String className;

    public FinshEvent(String className) {
        this.className = className;
    }
}
