// Stand-in for SmartTable's data.format.title.TitleDrawFormat (com.bin.david.form, not served),
// under its shrunk name: measures and draws a column title, one line in the title style.
package e.d.a.a.d.g.i;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import lib.form.table.core.utils.CellPainter;

public class b_2 {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int measureWidth(e.d.a.a.d.f.b_2<?> column, e.d.a.a.c.b_2 config) {
        config.j().fillPaint(paint);
        return (int) paint.measureText(column.j());
    }

    public int measureHeight(e.d.a.a.c.b_2 config) {
        config.j().fillPaint(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.descent - metrics.ascent);
    }

    public void draw(Canvas c, e.d.a.a.d.f.b_2<?> column, Rect rect, e.d.a.a.c.b_2 config) {
        config.j().fillPaint(paint);
        CellPainter.draw(c, paint, rect, column.j());
    }
}
