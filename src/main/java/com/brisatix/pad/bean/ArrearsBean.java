/*
 * Debt records parsed from the server. Each entry has a type, an order number, the debt and
 * write-off amounts as longs, and a creation time.
 */
package com.brisatix.pad.bean;

import java.util.List;

/**
 * 欠款记录
 */
public class ArrearsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type;
        private String orderNo;
        private long debtFee;
        private long writeOffFee;
        private CreateTimeBean createTime;

        public int getType() {
            return type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public long getDebtFee() {
            return debtFee;
        }

        public long getWriteOffFee() {
            return writeOffFee;
        }

        public CreateTimeBean getCreateTime() {
            return createTime;
        }
    }
}
