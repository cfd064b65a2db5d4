// Stand-in for the shrunk name of MPAndroidChart's components.AxisBase (not served): the same
// type as AxisBase, which extends it.
package e.f.c.a.c;

public abstract class a extends com.github.mikephil.charting.components.ComponentBase {
}
