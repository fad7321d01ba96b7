/*
 * Holds a list of status/count pairs, one ListBean each, with no way to change either after
 * parsing.
 */
package com.brisatix.pad.bean;

import java.util.List;

/**
 * 各状态订单数量
 */
public class StatusNumberBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int status;
        private int count;

        public int getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }
    }
}
