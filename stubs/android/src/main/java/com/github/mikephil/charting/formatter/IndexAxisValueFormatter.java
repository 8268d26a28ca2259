package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart v3 (not served by any registry): labels whole x values 0, 1, 2 ... with the given texts. */
public class IndexAxisValueFormatter extends ValueFormatter {

    private final List<String> values;

    public IndexAxisValueFormatter(List<String> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() && index == (int) value ? values.get(index) : "";
    }
}
