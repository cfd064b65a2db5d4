// Stand-in for SmartTable's MultiLineDrawFormat (not served), under the renamed name the app
// uses: a cell of the given text width whose text wraps. It fits a column of any value type.
package lib.form.table.core.data.format.draw;

public class FixedWidthFormat extends e.d.a.a.d.g.d.f_2<Object> {
    public FixedWidthFormat(int width) { super(width); }
}
