/*
 * Member card transaction records. Each entry has a type, an order number, a count, fee and gift
 * fee amounts as longs, a note and a creation time, all read-only after parsing.
 */
package com.brisatix.pad.bean;

import java.util.List;

/**
 * 会员卡交易记录
 */
public class CardNoteBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type;
        private String orderNo;
        private int count;
        private long fee;
        private long giveFee;
        private String note;
        private CreateTimeBean createTime;

        public int getType() {
            return type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getCount() {
            return count;
        }

        public long getFee() {
            return fee;
        }

        public long getGiveFee() {
            return giveFee;
        }

        public String getNote() {
            return note;
        }

        public CreateTimeBean getCreateTime() {
            return createTime;
        }
    }
}
