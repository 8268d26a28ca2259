package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One daily item as the daily record screens list it: name, the value's text, unit and reference range.
 */
public class EveryDatalocalityItem implements Serializable {
    private String name;
    private String value;
    private String unit;
    private String referenceValue;

    public EveryDatalocalityItem(String name, String value, String unit, String referenceValue) {
        this.name = name;
        this.value = value;
        this.unit = unit;
        this.referenceValue = referenceValue;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getReferenceValue() {
        return referenceValue;
    }
}
