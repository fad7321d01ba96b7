package com.brisatix.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable discount entry of a card, pairing a discount value with the services it applies to.
 * Both fields have setters.
 */
public class DiscountBean implements Serializable {
    private double discount;//折扣，85 表示 0.85
    private List<AvailableService> availableService;

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public List<AvailableService> getAvailableService() {
        return availableService;
    }

    public void setAvailableService(List<AvailableService> availableService) {
        this.availableService = availableService;
    }
}
