package com.brisatix.pad.bean;

import java.util.List;

/**
 * The accessors are named couponList, but they read and write the field named coupons.
 */
public class CouponsListBean{
    
    private List<CouponBean> coupons;

    public List<CouponBean> getCouponList() {
        return coupons;
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.coupons = couponList;
    }
}
