// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls: only the members it uses.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
