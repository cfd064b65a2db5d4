/*
 * Draws a column title wrapped over several lines, and reports a fixed column width with a height
 * taken from the wrapped title. The table calls measureWidth, which stores the column name in
 * text, and measureHeight then wraps that stored text at width. draw wraps the name again at the
 * cell's width minus padding and centres it the same way the multi-line cell format does.
 */
package com.selravik.family.app.view.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleDrawFormat;
import com.bin.david.form.utils.DensityUtils;
import com.bin.david.form.utils.DrawUtils;

/**
 * 自动换行格式化的标题
 * 自动调整高度
 */
public class MultiLineTitleFormat extends TitleDrawFormat {

    private int width;
    private String text;
    private boolean isBold = false;
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Width is used as pixels unchanged; the Context form converts a dp width to pixels and leaves
     * isBold false.
     */
    public MultiLineTitleFormat(int width, boolean isBold) {
        this.width = width;
        this.isBold = isBold;
    }

    public MultiLineTitleFormat(Context context, int width) {
        this.width = DensityUtils.dp2px(context, width);
    }

    @Override
    public void draw(Canvas c, Column title, Rect rect, TableConfig config) {
        config.getColumnTitleStyle().fillPaint(textPaint);
        // Text size is scaled by config.getZoom() here, but measureHeight measures with the paint
        // unscaled.
        textPaint.setTextSize(textPaint.getTextSize()*config.getZoom());
        if (isBold) {
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Padding scaled by zoom comes off both sides before wrapping, giving the width the title
        // wraps at.
        int padding = (int) (config.getHorizontalPadding() * config.getZoom());
        int layoutWidth = rect.width() - 2 * padding;
        String multiLineStr = title.getColumnName();

        StaticLayout staticLayout = new StaticLayout(
                multiLineStr,
                textPaint,
                layoutWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0.0F,
                false);

        c.save();

        c.translate(
                DrawUtils.getTextCenterX(rect.left + padding, rect.right - padding, textPaint),
                rect.top + (rect.height() - staticLayout.getHeight()) / 2);

        staticLayout.draw(c);
        c.restore();
    }

    /**
     * Returns the height of text wrapped at width. text stays null until measureWidth has run, so
     * that call must come first.
     */
    @Override
    public int measureHeight(TableConfig config) {
        config.getColumnTitleStyle().fillPaint(textPaint);
        StaticLayout staticLayout = new StaticLayout(
                text,
                textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0.0F,
                false);
        return staticLayout.getHeight();
    }

    @Override
    public int measureWidth(Column title, TableConfig config) {
        this.text = title.getColumnName();
        return width;
    }
}
