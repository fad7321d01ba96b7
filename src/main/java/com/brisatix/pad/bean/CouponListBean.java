package com.brisatix.pad.bean;

import java.util.List;

/**
 * Wrapper for the coupon list returned under couponList.
 */
public class CouponListBean {
    private List<CouponsBean> couponList;

    public List<CouponsBean> getCouponList() {
        return couponList;
    }
}
