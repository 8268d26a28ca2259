package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart v3 (not served by any registry): a Y axis, on the left or the right of the plot. */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
