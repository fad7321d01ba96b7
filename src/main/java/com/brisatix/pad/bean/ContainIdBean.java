/*
 * Wraps a single IdBean identifier, with a getter and a setter.
 */
package com.brisatix.pad.bean;

public class ContainIdBean {
    private IdBean id;

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }
}
