package com.bigkoo.pickerview.model;

/**
 * Stand-in for the picker view library (not served by any registry), written from the old code's calls: an item
 * that names its own text in a picker column (other items show their toString()).
 */
public interface IPickerViewData {

    String getPickerViewText();
}
