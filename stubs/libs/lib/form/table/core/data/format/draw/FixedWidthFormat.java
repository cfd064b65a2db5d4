// Stand-in for SmartTable's MultiLineDrawFormat (not served), under the renamed name the app
// uses: a cell of the given text width whose text wraps. It fits a column of any value type.
package lib.form.table.core.data.format.draw;

import com.bin.david.form.data.format.draw.MultiLineDrawFormat;

public class FixedWidthFormat extends MultiLineDrawFormat<Object> {
    public FixedWidthFormat(int width) { super(width); }
}
