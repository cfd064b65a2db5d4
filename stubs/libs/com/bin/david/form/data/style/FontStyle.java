// Stand-in for SmartTable's data.style.FontStyle (com.bin.david.form, not served): the text
// size and colour a cell or title is drawn with, centred.
package com.bin.david.form.data.style;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

public class FontStyle {
    /**
     * Size and colour are fixed here, while SmartTable's FontStyle lets callers set them.
     */
    private final float textSize = 13 * Resources.getSystem().getDisplayMetrics().scaledDensity;
    private final int textColor = Color.rgb(0x33, 0x33, 0x33);

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
    }
}
