// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// a vertical (left or right) axis of BarChart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
