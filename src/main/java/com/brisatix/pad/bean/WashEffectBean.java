/*
 * Holds a list of wash-effect entries, each a title plus a check flag, and both of an entry's
 * fields have setters.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 洗后效果列表
 */
public class WashEffectBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The entries are Serializable but the wrapper is not, so entries can be serialized on their
     * own while the wrapper cannot.
     */
    public static class ListBean implements Serializable {
        private String title;
        private boolean check;//页面选中状态

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
