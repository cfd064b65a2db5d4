// Stand-in for MPAndroidChart 3.1.0 (not served): the x axis (b0 = setLabelRotationAngle,
// c0 = setPosition).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }

    public void c0(XAxisPosition position) { setPosition(position); }

    public float getLabelRotationAngle() { return labelRotationAngle; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public void b0(float angle) { setLabelRotationAngle(angle); }
}
