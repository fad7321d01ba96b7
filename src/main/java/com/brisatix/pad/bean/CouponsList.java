package com.brisatix.pad.bean;

import java.util.List;

/**
 * Wraps a list of CouponsBean, offering a getter but no setter.
 */
public class CouponsList {

    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }
}
