// Stand-in for SmartTable's utils.DrawUtils (com.bin.david.form, not served): getTextCenterX,
// the x to draw text at between left and right for the paint's alignment.
// lib.form.table.core.utils.CellPainter extends it.
package com.bin.david.form.utils;

import android.graphics.Paint;

public class DrawUtils {
    public static int getTextCenterX(int left, int right, Paint paint) {
        if (paint.getTextAlign() == Paint.Align.LEFT) return left;
        if (paint.getTextAlign() == Paint.Align.RIGHT) return right;
        return (left + right) / 2;
    }
}
