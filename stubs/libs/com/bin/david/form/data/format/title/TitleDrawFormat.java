// Stand-in for SmartTable's data.format.title.TitleDrawFormat (com.bin.david.form, not served):
// measures and draws a column title, one line in the title style.
package com.bin.david.form.data.format.title;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;

import lib.form.table.core.utils.CellPainter;

public class TitleDrawFormat {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int measureWidth(Column<?> column, TableConfig config) {
        config.getColumnTitleStyle().fillPaint(paint);
        return (int) paint.measureText(column.getColumnName());
    }

    public int measureHeight(TableConfig config) {
        config.getColumnTitleStyle().fillPaint(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.descent - metrics.ascent);
    }

    public void draw(Canvas c, Column<?> column, Rect rect, TableConfig config) {
        config.getColumnTitleStyle().fillPaint(paint);
        CellPainter.draw(c, paint, rect, column.getColumnName());
    }
}
