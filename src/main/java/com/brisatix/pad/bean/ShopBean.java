/*
 * Holds shop data as nested read-only objects: name, city, a region string, a free-delivery
 * discount rule with start and end times, and two handover-mode switches. No class here has
 * setters or field-setting constructors, so values only enter through reflection-based parsing.
 * Any nested object absent from the data stays null.
 */
package com.brisatix.pad.bean;

/**
 * 店铺信息，整体以 JSON 存在 SP "shopData"
 */
public class ShopBean {
    private String shopName;
    private String city;
    private String serviceRegion;//逗号分隔
    private DiscountRuleBean discountRule;
    private HandoverBean handover;

    public String getShopName() {
        return shopName;
    }

    public String getCity() {
        return city;
    }

    public String getServiceRegion() {
        return serviceRegion;
    }

    public DiscountRuleBean getDiscountRule() {
        return discountRule;
    }

    public HandoverBean getHandover() {
        return handover;
    }

    /**
     * 门店活动：满 count 件或满 price 分免配送费，在 startTime 与 endTime 之间有效
     */
    public static class DiscountRuleBean {
        /**
         * UpdateTimeBean here means the nested ShopBean.UpdateTimeBean below, not the
         * package-level class of the same name, because a member type shadows a same-package type.
         */
        private UpdateTimeBean startTime;
        private UpdateTimeBean endTime;
        private int count;
        private long price;

        public UpdateTimeBean getStartTime() {
            return startTime;
        }

        public UpdateTimeBean getEndTime() {
            return endTime;
        }

        public int getCount() {
            return count;
        }

        public long getPrice() {
            return price;
        }
    }

    public static class UpdateTimeBean {
        /**
         * A long whose name starts with $, which Java allows in identifiers.
         */
        private long $date;

        public long get$date() {
            return $date;
        }
    }

    /**
     * 交接方式：门店自取和上门
     */
    public static class HandoverBean {
        private ShopBeanSwitch atShop;
        private ShopBeanSwitch onVisit;

        public ShopBeanSwitch getAtShop() {
            return atShop;
        }

        public ShopBeanSwitch getOnVisit() {
            return onVisit;
        }
    }
}
