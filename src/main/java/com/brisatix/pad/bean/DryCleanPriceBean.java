package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * Holds one dry-clean price item with its ids, names, price, compensation amount, selection state
 * and mark flag. unit, fix and note have getters but no setters here. getPrice falls back to
 * compensateMoney when price is 0. equals identifies an item by id when one is present and by
 * dcpId otherwise.
 */
public class DryCleanPriceBean implements Serializable {
    private String unit;

    private boolean fix;
    private String note;

    public void setTprice(long tprice) {
        this.tprice = tprice;
    }

    public long getTprice() {
        return tprice;
    }

    public String getUnit() {
        return unit;
    }

    public String getNote() {
        return note;
    }

    public boolean isFix() {
        return fix;
    }

    private IdBean id;
    private IdBean dcpId;//干洗服务id
    private String dcName;//干洗服务名称
    private long price;//干洗单价
    private int type;
    private String name;//干洗子项名称


    private long compensateMoney;
    private boolean isCheck = false;
    private boolean markTc;
    /**
     * tprice and tName are transient, so Java serialization skips them; a deserialized bean reads
     * 0 and null for them.
     */
    private transient long tprice;

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }

    public boolean isMarkTc() {
        return markTc;
    }

    public void setMarkTc(boolean markTc) {
        this.markTc = markTc;
    }

    private transient String tName;

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The selection accessor pair is named check (isCheck/setCheck); the flag starts false.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public IdBean getDcpId() {
        return dcpId;
    }

    public void setDcpId(IdBean dcpId) {
        this.dcpId = dcpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        // A price of 0 means the value comes from compensateMoney instead. For example, price 0
        // with compensateMoney 800 returns 800, while price 1200 returns 1200 whatever
        // compensateMoney holds.
        if (price == 0) {
            return compensateMoney;
        }
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }


    @Override
    public boolean equals(Object obj) {
        DryCleanPriceBean bean = (DryCleanPriceBean) obj;
        // Each side picks its own key on its own terms: the $oid of id when id is not null,
        // otherwise the $oid of dcpId. So an item that has only an id can equal one that has only
        // a dcpId when the two $oid strings match.
        String otherKey = bean.getId() != null ? bean.getId().get$oid() : bean.getDcpId().get$oid();
        String ownKey = getId() != null ? getId().get$oid() : getDcpId().get$oid();
        return ownKey.equals(otherKey);
    }

    @Override
    public String toString() {
        // This prints the raw price field, not the value from getPrice, so a bean with price 0
        // shows price=0 even when getPrice returns compensateMoney.
        return "DryCleanPriceBean{" +
                "unit='" + unit + '\'' +
                ", fix=" + fix +
                ", note='" + note + '\'' +
                ", id=" + id +
                ", dcpId=" + dcpId +
                ", dcName='" + dcName + '\'' +
                ", price=" + price +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", compensateMoney=" + compensateMoney +
                ", isCheck=" + isCheck +
                ", markTc=" + markTc +
                ", tprice=" + tprice +
                ", tName='" + tName + '\'' +
                '}';
    }
}
