/*
 * Merchant flaw list. The name and check of each entry have setters, so the page can rename an
 * entry and toggle its selection.
 */
package com.brisatix.pad.bean;

import java.util.List;

/**
 * 商家瑕疵列表
 */
public class FlawBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private boolean check;//页面选中状态

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
