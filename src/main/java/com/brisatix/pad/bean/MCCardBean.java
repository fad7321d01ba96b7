package com.brisatix.pad.bean;

/**
 * Wrapper holding one MCardBean under card, the same shape as CardListBean.
 */
public class MCCardBean {
    private MCardBean card;

    public MCardBean getCard() {
        return card;
    }
}
