// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the callers only declare a field of this type and never create one.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
}
