// Stand-in for SmartTable's core.TableConfig (com.bin.david.form, not served), under its shrunk
// name: F = getZoom (no zoom here), n = the cell's horizontal padding, j = the column title
// style. lib.form.table.core.config.TableConfig extends it with the setters.
package e.d.a.a.c;

import android.graphics.Paint;

import e.d.a.a.d.h.a;

public class b_2 {
    protected a contentStyle = new a();
    protected final a columnTitleStyle = new a();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int horizontalPadding = 10;

    public float F() { return 1f; }

    public int n() { return horizontalPadding; }

    public a j() { return columnTitleStyle; }

    public a getContentStyle() { return contentStyle; }

    public Paint getPaint() { return paint; }
}
