package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart v3 (not served by any registry): the legend, a coloured square and label per data set. */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, SQUARE }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
