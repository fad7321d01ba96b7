/*
 * Which fields are filled depends on the response: amounts such as balance, rechargeBalance,
 * giveBalance and renewStartFee are longs, and remainCount is an int count. Rules, per-service
 * discounts, available services and first recharge settings are nested objects. Only cardName and
 * select have setters, so the page changes nothing else after parsing.
 */
package com.brisatix.pad.bean;

import java.util.List;

/**
 * Card template and member card share this shape.
 */
public class MCardBean {
    private IdBean _id;
    private IdBean cardId;
    private String name;
    private String cardName;
    private int type;
    private int cardType;//1 储值卡 2/3 可升级卡 4 次卡
    private boolean unlimit;
    private int periodTime;
    private int periodType;
    /**
     * A double here, while CouponsBean keeps its discount as an int.
     */
    private double discount;
    private long balance;
    private long rechargeBalance;
    private long giveBalance;
    private long renewStartFee;
    private int remainCount;
    private List<RuleBean> rule;
    private List<DiscountBean> discountList;
    private List<AvailableService> availableService;
    private FirstRechargeInfo firstRechargeInfo;
    private CreateTimeBean createTime;
    /**
     * Selection state used by the page; it starts false unless the parsed data sets it.
     */
    private boolean select;

    public IdBean get_id() {
        return _id;
    }

    public IdBean getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getType() {
        return type;
    }

    public int getCardType() {
        return cardType;
    }

    public boolean isUnlimit() {
        return unlimit;
    }

    public int getPeriodTime() {
        return periodTime;
    }

    public int getPeriodType() {
        return periodType;
    }

    public double getDiscount() {
        return discount;
    }

    public long getBalance() {
        return balance;
    }

    public long getRechargeBalance() {
        return rechargeBalance;
    }

    public long getGiveBalance() {
        return giveBalance;
    }

    public long getRenewStartFee() {
        return renewStartFee;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public List<DiscountBean> getDiscountList() {
        return discountList;
    }

    public List<AvailableService> getAvailableService() {
        return availableService;
    }

    public FirstRechargeInfo getFirstRechargeInfo() {
        return firstRechargeInfo;
    }

    public CreateTimeBean getCreateTime() {
        return createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
