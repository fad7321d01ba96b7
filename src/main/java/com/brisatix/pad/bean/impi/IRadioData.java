/*
 * Contract for items shown in a picker: the display text, the item's index in its source array,
 * and an id string.
 */
package com.brisatix.pad.bean.impi;

public interface IRadioData {
    String getPickerViewText();

    int getPosition();//条目在原始数组中的位置

    String getId();
}
