/*
 * Holds an int icon id and a name, both fixed by the constructor, plus a flag that can change
 * later.
 */
package com.brisatix.pad.bean;

/**
 * 设置菜单的一行
 */
public class SetttingBean {
    private int iconId;
    private String name;
    /**
     * Starts false, and setSelect is the only way it changes.
     */
    private boolean select;

    public SetttingBean(int iconId, String name) {
        this.iconId = iconId;
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
