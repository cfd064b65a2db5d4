/*
 * Applies the inherited FontStyle paint settings, then switches the typeface to the default bold
 * face.
 */
package com.selravik.family.app.view.table;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.bin.david.form.data.style.FontStyle;

/**
 * 加粗的字体样式
 */
public class BoldFontStyle extends FontStyle {
    @Override
    public void fillPaint(Paint paint) {
        super.fillPaint(paint);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
