/*
 * Holds two IdBean ids (pid, cid), a name and a list of prices typed by its own nested
 * DryCleanPriceBean. Each price entry has an id, a name, a long price and a type code. The id
 * accessors are named getpId/setpId and getcId/setcId.
 */
package com.brisatix.pad.bean;

import java.util.List;

public class SubCodeClothesBean {

    private IdBean pid;
    private IdBean cid;
    private String name;
    /**
     * Inside this class, DryCleanPriceBean means the nested class below, which shadows the
     * package-level type that ServiceBean uses, so the two lists are not interchangeable.
     */
    private List<DryCleanPriceBean> dryClean;

    public IdBean getpId() {
        return pid;
    }

    public void setpId(IdBean pid) {
        this.pid = pid;
    }

    public IdBean getcId() {
        return cid;
    }

    public void setcId(IdBean cid) {
        this.cid = cid;
    }

    public List<DryCleanPriceBean> getDryCleanBean() {
        return dryClean;
    }

    public void setDryCleanBean(List<DryCleanPriceBean> dryClean) {
        this.dryClean = dryClean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This class is non-static, so each instance holds a reference to an enclosing
     * SubCodeClothesBean, and code outside must create it as outer.new DryCleanPriceBean().
     */
    public class DryCleanPriceBean {
        private IdBean dcpId;
        private String dcName;
        private long price;
        private int type;//0为普通干洗费  1 为自定义干洗费

        public IdBean getDcpId() {
            return dcpId;
        }

        public void setDcpId(IdBean dcpId) {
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
