package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * Describes one dry-clean service by dcpId, name, price and type. Equality depends only on dcpId,
 * so two beans with the same dcpId but different names or prices count as equal.
 */
public class DryCleanBean implements Serializable {
    private String dcpId;
    private String dcName;//干洗服务名称
    private long price;//干洗单价
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DryCleanBean(String dcpId, String dcName, long price, int type) {
        this.dcpId = dcpId;
        this.dcName = dcName;
        this.price = price;
        this.type = type;
    }

    /**
     * Builds a bean keyed only by dcpId: dcName stays null and price and type stay 0. Since equals
     * compares only dcpId, such a bean can stand in for a full one in List.contains or
     * List.remove.
     */
    public DryCleanBean(String dcpId) {
        this.dcpId = dcpId;
    }

    public String getDcpId() {
        return dcpId;
    }

    public void setDcpId(String dcpId) {
        this.dcpId = dcpId;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    @Override
    public boolean equals(Object obj) {
        DryCleanBean bean = (DryCleanBean) obj;
        // Compares the dcpId strings, so dcpId must be set on this bean for the comparison to run.
        return dcpId.equals(bean.dcpId);
    }
}
