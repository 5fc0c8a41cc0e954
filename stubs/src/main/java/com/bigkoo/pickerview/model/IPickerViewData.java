// Stand-in for Android-PickerView 4.x (model.IPickerViewData): an item that gives its own picker text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
