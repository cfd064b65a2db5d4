// Stand-in for SmartTable's data.format.draw.MultiLineDrawFormat (com.bin.david.form, not
// served): a cell of a fixed text width whose text wraps into lines. Subclasses override draw
// with SmartTable's own CellInfo and TableConfig types.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bin.david.form.utils.DrawUtils;

import lib.form.table.core.config.TableConfig;
import lib.form.table.core.data.CellInfo;
import lib.form.table.core.data.column.Column;
import lib.form.table.core.data.format.draw.CellDrawer;

public class MultiLineDrawFormat<T> extends CellDrawer<T> {
    private final int width;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public MultiLineDrawFormat(int width) { this.width = width; }

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) { return width; }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        setTextPaint(config, null, textPaint);
        return layout(column.format(position), width).getHeight();
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        draw(c, rect, (com.bin.david.form.data.CellInfo<T>) cellInfo, (com.bin.david.form.core.TableConfig) config);
    }

    public void draw(Canvas c, Rect rect, com.bin.david.form.data.CellInfo<T> cellInfo, com.bin.david.form.core.TableConfig config) {
        setTextPaint(config, cellInfo, textPaint);
        int padding = (int) (config.getHorizontalPadding() * config.getZoom());
        StaticLayout layout = layout(cellInfo.column.format(cellInfo.row), rect.width() - 2 * padding);
        c.save();
        c.translate(DrawUtils.getTextCenterX(rect.left + padding, rect.right - padding, textPaint),
                rect.top + (rect.height() - layout.getHeight()) / 2f);
        layout.draw(c);
        c.restore();
    }

    private StaticLayout layout(String text, int width) {
        return new StaticLayout(text, textPaint, Math.max(width, 0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
