/*
 * Coupon parsed from the server. It carries its type, discount and amount fields, the card names
 * and services it applies to, and validity settings. choose is the only field with a setter and
 * holds selection state that the page changes.
 */
package com.brisatix.pad.bean;

import java.util.List;

public class CouponsBean {
    private IdBean _id;
    private String name;
    private int type;//1 代金券 2 免单 3 特价 4 免配送费 5 折扣
    private int count;
    /**
     * This is an int, while DiscountBean keeps its discount as a double.
     */
    private int discount;//折扣，85 表示 8.5折
    private long startUseFee;//消费条件 0表示无限制
    private long fee;
    private String desc;
    private int limitCount;
    private List<String> cardName;
    private List<AvailableService> availableService;
    private int expireType;//1：领取后生效
    /**
     * effectiveTime and effectiveDays are plain ints as parsed; this class does not combine them
     * with expireType.
     */
    private int effectiveTime;
    private int effectiveDays;
    private CreateTimeBean createTime;
    private CreateTimeBean endTime;
    /**
     * Not read from any shown response field; it starts false.
     */
    private boolean choose;

    public IdBean get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getDiscount() {
        return discount;
    }

    public long getStartUseFee() {
        return startUseFee;
    }

    public long getFee() {
        return fee;
    }

    public String getDesc() {
        return desc;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public List<String> getCardName() {
        return cardName;
    }

    public List<AvailableService> getAvailableService() {
        return availableService;
    }

    public int getExpireType() {
        return expireType;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public CreateTimeBean getCreateTime() {
        return createTime;
    }

    public CreateTimeBean getEndTime() {
        return endTime;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
