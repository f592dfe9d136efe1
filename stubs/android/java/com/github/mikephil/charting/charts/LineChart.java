// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (no registry serves
// MPAndroidChart). The app only holds one in the pay-off layout's binding and sets no data, so this
// is a plain View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, while MPAndroidChart's LineChart draws a no-data message when it has no data.
 */
public class LineChart extends View {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
