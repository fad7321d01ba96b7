/*
 * Keeps two independent slots of the package-level DryCleanPriceBean type, each with its own
 * setter and getter; both start null, and nothing here compares or combines them.
 */
package com.brisatix.pad.bean;

public class SerivceClotheBean {
    private DryCleanPriceBean dryCleanPriceBean1;
    private DryCleanPriceBean dryCleanPriceBean2;

    public void setDryCleanPriceBean1(DryCleanPriceBean dryCleanPriceBean1) {
        this.dryCleanPriceBean1 = dryCleanPriceBean1;
    }

    public void setDryCleanPriceBean2(DryCleanPriceBean dryCleanPriceBean2) {
        this.dryCleanPriceBean2 = dryCleanPriceBean2;
    }

    public DryCleanPriceBean getDryCleanPriceBean1() {
        return dryCleanPriceBean1;
    }

    public DryCleanPriceBean getDryCleanPriceBean2() {
        return dryCleanPriceBean2;
    }
}
