package com.brisatix.pad.bean;

/**
 * Wrapper holding one member card under the key card.
 */
public class CardListBean {
    private MCardBean card;

    public MCardBean getCard() {
        return card;
    }
}
