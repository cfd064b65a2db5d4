// Stand-in for SmartTable's utils.DrawUtils (not served), under the renamed name the app uses:
// draws a cell's text, one line per "\n", in the middle of the cell.
package lib.form.table.core.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.utils.DrawUtils;

public class CellPainter extends DrawUtils {
    public static void draw(Canvas c, Paint paint, Rect rect, String text) {
        if (text == null) return;
        String[] lines = text.split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float top = rect.centerY() - lineHeight * lines.length / 2f;
        int x = getTextCenterX(rect.left, rect.right, paint);
        for (int i = 0; i < lines.length; i++) c.drawText(lines[i], x, top + i * lineHeight - metrics.ascent, paint);
    }
}
