// Stand-in for SmartTable's data.format.draw.TextDrawFormat (not served), under the renamed
// package the app imports: measures a cell and draws its text in the content style.
package lib.form.table.core.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import lib.form.table.core.config.TableConfig;
import lib.form.table.core.data.CellInfo;
import lib.form.table.core.data.column.Column;
import lib.form.table.core.utils.CellPainter;

public class CellDrawer<T> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int measureWidth(Column<T> column, int position, TableConfig config) {
        setTextPaint(config, null, paint);
        return (int) paint.measureText(column.format(position));
    }

    public int measureHeight(Column<T> column, int position, TableConfig config) {
        setTextPaint(config, null, paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.descent - metrics.ascent);
    }

    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        setTextPaint(config, cellInfo, paint);
        CellPainter.draw(c, paint, rect, cellInfo.value);
    }

    /**
     * This stub ignores cellInfo, so no per-cell text colour applies, whereas SmartTable's
     * TextDrawFormat takes one from the config's content cell background format.
     */
    public void setTextPaint(com.bin.david.form.core.TableConfig config, com.bin.david.form.data.CellInfo<T> cellInfo, Paint paint) {
        config.getContentStyle().fillPaint(paint);
        paint.setTextSize(paint.getTextSize() * config.getZoom());
    }
}
