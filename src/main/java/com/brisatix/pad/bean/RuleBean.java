/*
 * Serializable record made of an id, a merchant id, create and update times, two long amounts
 * (rechargeFee, giveFee), a rechargeCount, a list of card ids, a list of DiscountBean entries and
 * an isSelect flag. rechargeFee, giveFee, rechargeCount and discountList have getters but no
 * setters, so nothing in this class assigns them. Every list is returned as stored, possibly null,
 * and edits to the returned list change the rule.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;
import java.util.List;

public class RuleBean implements Serializable {

    private IdBean _id;
    private CreateTimeBean createTime;
    private long giveFee;
    private IdBean merchantId;
    private long rechargeFee;
    private String desc;
    private UpdateTimeBean updateTime;
    private List<IdBean> cardIds;
    private boolean isSelect;
    private int rechargeCount;        // 充值次数
    private List<DiscountBean> discountList;// 存储的是DiscountBean,用于更新服务


    public int getRechargeCount() {
        return rechargeCount;
    }

    public List<DiscountBean> getDiscountList() {
        return discountList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter is named select while the field is isSelect, so the plain assignment reaches
     * the field without this.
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

    public long getGiveFee() {
        return giveFee;
    }

    public IdBean getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(IdBean merchantId) {
        this.merchantId = merchantId;
    }

    public long getRechargeFee() {
        return rechargeFee;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public UpdateTimeBean getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(UpdateTimeBean updateTime) {
        this.updateTime = updateTime;
    }

    public List<IdBean> getCardIds() {
        return cardIds;
    }

    public void setCardIds(List<IdBean> cardIds) {
        this.cardIds = cardIds;
    }
}
