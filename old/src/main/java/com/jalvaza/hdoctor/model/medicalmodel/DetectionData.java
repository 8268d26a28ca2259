package com.jalvaza.hdoctor.model.medicalmodel;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.io.Serializable;

/**
 * One choice of a qualitative test's picker: its text and the value it stands for.
 */
public class DetectionData implements IPickerViewData, Serializable {
    private String name;
    private float values;

    public DetectionData(String name, float values) {
        this.name = name;
        this.values = values;
    }

    public float getValues() {
        return values;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
