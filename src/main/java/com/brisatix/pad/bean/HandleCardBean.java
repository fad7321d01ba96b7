package com.brisatix.pad.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * Picker entry built in code from a name, an id and a discount; the picker shows only the name.
 */
public class HandleCardBean implements IPickerViewData {
    private String name;
    private String id;
    private double discount;

    public HandleCardBean(String name, String id, double discount) {
        this.name = name;
        this.id = id;
        this.discount = discount;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
