// Stand-in for SmartTable's core.TableConfig (com.bin.david.form, not served): getZoom is
// always 1 (no zoom here), getHorizontalPadding is the cell's padding left and right, and
// getColumnTitleStyle the column title style. lib.form.table.core.config.TableConfig extends it
// with the setters.
package com.bin.david.form.core;

import android.graphics.Paint;

import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    protected FontStyle contentStyle = new FontStyle();
    protected final FontStyle columnTitleStyle = new FontStyle();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int horizontalPadding = 10;

    public float getZoom() { return 1f; }

    public int getHorizontalPadding() { return horizontalPadding; }

    public FontStyle getColumnTitleStyle() { return columnTitleStyle; }

    public FontStyle getContentStyle() { return contentStyle; }

    public Paint getPaint() { return paint; }
}
