package com.brisatix.pad.bean;

import java.util.List;

/**
 * Wraps a list of DryCleanPriceBean, offering a getter but no setter.
 */
public class DryCleanPriceList {
    private List<DryCleanPriceBean> dryClean;

    public List<DryCleanPriceBean> getDryClean() {
        return dryClean;
    }

}
