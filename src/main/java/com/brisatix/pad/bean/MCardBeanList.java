package com.brisatix.pad.bean;

import java.util.List;

/**
 * Wrapper for a list of MCardBean under the key cards.
 */
public class MCardBeanList {
    private List<MCardBean> cards;

    public List<MCardBean> getCards() {
        return cards;
    }
}
