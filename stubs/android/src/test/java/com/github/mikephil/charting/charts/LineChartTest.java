/*
 * Draws 12 points into a recording canvas and expects the 10-wide window at the end to give 11
 * dots inside the view, rising from left to right.
 */
package com.github.mikephil.charting.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineChartTest {

    @Test
    public void plotsTheEntriesOfTheVisibleWindowInsideThePlot() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 400, 300);
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < 12; i++) values.add(new Entry(i, i * i, null));
        LineDataSet set = new LineDataSet(values, "");
        set.setDrawCircleHole(false);
        chart.getXAxis().setAxisMinimum(0f);
        chart.setData(new LineData(set));
        chart.setVisibleXRangeMaximum(10f);
        chart.moveViewToX(values.size());

        List<PointF> dots = new ArrayList<>();
        chart.onDraw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(new PointF(cx, cy));
            }
        });

        // the window ends at the last entry and is 10 wide: x = 1 .. 11
        assertEquals(11, dots.size());
        for (int i = 0; i < dots.size(); i++) {
            PointF p = dots.get(i);
            assertTrue(p.toString(), p.x >= 0 && p.x <= 400 && p.y >= 0 && p.y <= 300);
            if (i > 0) assertTrue(p.x > dots.get(i - 1).x && p.y < dots.get(i - 1).y);
        }
    }
}
