/*
 * Serializable record of one entry: id, merchant, create time, status, a name and an optional
 * zdyName, a parent reference and a sub reference each given as an IdBean plus a name, a list of
 * dry-clean prices, and an isSelect flag. Every member is a plain accessor with no defaults, so
 * any reference field may be null. toString prints all twelve fields.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and a
 * serialized instance only reads back into a class with matching members.
 */
public class ServiceBean implements Serializable {
    private IdBean _id;
    private CreateTimeBean createTime;
    private IdBean merchantId;
    private String name;
    private IdBean parentId;
    private String parentName;
    private int status;
    private IdBean subId;
    private String subName;
    private String zdyName;
    /**
     * DryCleanPriceBean here is the package-level class, not the nested type of the same name
     * inside SubCodeClothesBean; the list is stored and returned by reference.
     */
    private List<DryCleanPriceBean> dryCleanPrice;//子码衣物的干洗费
    private boolean isSelect;

    public void setZdyName(String zdyName) {
        this.zdyName = zdyName;
    }

    public String getZdyName() {
        return zdyName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter select differs from the field isSelect, so the assignment needs no this.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public IdBean get_id() {
        return _id;
    }

    public void set_id(IdBean _id) {
        this._id = _id;
    }

    public CreateTimeBean getCreateTime() {
        return createTime;
    }

    public void setCreateTime(CreateTimeBean createTime) {
        this.createTime = createTime;
    }

    public IdBean getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(IdBean merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IdBean getParentId() {
        return parentId;
    }

    public void setParentId(IdBean parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public IdBean getSubId() {
        return subId;
    }

    public void setSubId(IdBean subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public List<DryCleanPriceBean> getDryCleanPrice() {
        return dryCleanPrice;
    }

    public void setDryCleanPrice(List<DryCleanPriceBean> dryCleanPrice) {
        this.dryCleanPrice = dryCleanPrice;
    }

    /**
     * dryCleanPrice prints through the list's toString, which calls toString on each
     * DryCleanPriceBean.
     */
    @Override
    public String toString() {
        return "ServiceBean{" +
                "_id=" + _id +
                ", createTime=" + createTime +
                ", merchantId=" + merchantId +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                ", parentName='" + parentName + '\'' +
                ", status=" + status +
                ", subId=" + subId +
                ", subName='" + subName + '\'' +
                ", zdyName='" + zdyName + '\'' +
                ", dryCleanPrice=" + dryCleanPrice +
                ", isSelect=" + isSelect +
                '}';
    }
}
