/*
 * Declares the three calls a chart renderer receives: layout geometry plus a model flag in
 * onDrawInit, an empty-state draw that takes a hint string, and a data draw that takes the
 * highlight x and y.
 */
package lib.quasar.widget.chart.draw;

import android.content.Context;
import android.graphics.Canvas;

import lib.quasar.widget.chart.ChartView;

/**
 * 折线图的一种画法：ChartView 先给出尺寸(onDrawInit)，再按有无数据画图或提示
 */
public interface IDraw {

    void onDrawInit(float left, float top, float right, float bottom,
                    float marginLeft, float marginTop, float marginRight, float marginBottom,
                    float paddingLeft, float paddingTop, float paddingRight, float paddingBottom,
                    float width, float height, float centerX, float centerY, int model);

    void onDrawNull(Context context, ChartView chart, Canvas canvas, String hint, int model);

    void onDrawData(Context context, ChartView chart, Canvas canvas, float xHighlight, float yHighlight, int model);
}
