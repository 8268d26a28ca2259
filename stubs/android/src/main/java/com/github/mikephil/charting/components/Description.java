package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart v3 (not served by any registry): the chart's description; the stand-in draws no text for it. */
public class Description extends ComponentBase {
}
