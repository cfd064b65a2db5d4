/*
 * Draws a table cell's formatted text wrapped over several lines with a StaticLayout. The text is
 * centred vertically in the cell and placed horizontally by DrawUtils.getTextCenterX. Its colour
 * can switch from textColor to limitColor for rows from limitPosition onward.
 */
package com.selravik.family.app.view.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.draw.MultiLineDrawFormat;
import com.bin.david.form.utils.DrawUtils;

/**
 * String 的自动多行格式
 */
public class MultiLineCellFormat<T> extends MultiLineDrawFormat<T> {

    /**
     * One paint is reused and reconfigured on every draw call.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int limitColor;//超过限制内容的文字颜色
    private final int limitPosition;//开始改变字体颜色的位置

    /**
     * Single-colour form: limitColor equals textColor and limitPosition is -1, so every row uses
     * textColor.
     */
    public MultiLineCellFormat(int columnIndex, int textColor) {
        super(columnIndex);
        this.textColor = textColor;
        limitColor = textColor;
        limitPosition = -1;
    }

    public MultiLineCellFormat(int columnIndex, int textColor, int limitColor, int limitPosition) {
        super(columnIndex);
        this.textColor = textColor;
        this.limitColor = limitColor;
        this.limitPosition = limitPosition;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        setTextPaint(config, cellInfo, textPaint);

        if (cellInfo.column.getTextAlign() != null) {
            textPaint.setTextAlign(cellInfo.column.getTextAlign());
        }
        // -1 means every cell uses textColor. Otherwise cellInfo.row below limitPosition uses
        // textColor and anything at or above it uses limitColor; with limitPosition 3, values 0–2
        // are normal and 3 onward use limitColor.
        if (limitPosition == -1) {
            textPaint.setColor(textColor);
        } else {
            if (cellInfo.row < limitPosition) {
                textPaint.setColor(textColor);
            } else {
                textPaint.setColor(limitColor);
            }
        }
        // Padding is scaled by zoom and taken from both sides. With padding 10, zoom 1.5 and a 200
        // px cell, the padding is 15 and the wrap width is 170.
        int padding = (int) (config.getHorizontalPadding() * config.getZoom());
        int layoutWidth = rect.width() - 2 * padding;
        String multiLineStr = cellInfo.column.format(cellInfo.row);
        StaticLayout staticLayout = new StaticLayout(
                multiLineStr,
                textPaint,
                layoutWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0.0F,
                false);

        c.save();

        // The layout draws at the origin, so the canvas is shifted first. A 100 px tall cell
        // holding 40 px of text gets a top offset of 30, and save/restore keeps the shift from
        // affecting later drawing.
        c.translate(
                DrawUtils.getTextCenterX(rect.left + padding, rect.right - padding, textPaint),
                rect.top + (rect.height() - staticLayout.getHeight()) / 2);

        staticLayout.draw(c);
        c.restore();
    }
}
