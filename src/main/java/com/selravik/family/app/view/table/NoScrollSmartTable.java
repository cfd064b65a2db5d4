/*
 * Lets a SmartTable stop scrolling vertically by measuring it tall enough for all its rows, so an
 * outer scrolling page scrolls it instead.
 */
package com.selravik.family.app.view.table;

import android.content.Context;
import android.util.AttributeSet;

import com.bin.david.form.core.SmartTable;

/**
 * 可关闭竖向滚动的表格: 关闭后表格按全部行的高度显示，由外层页面滚动
 */
public class NoScrollSmartTable<T> extends SmartTable<T> {

    private boolean canVerticalScroll = true;

    public NoScrollSmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanVerticalScroll(boolean canVerticalScroll) {
        this.canVerticalScroll = canVerticalScroll;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!canVerticalScroll) {
            // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
            // largest size it can carry. AT_MOST then lets the table take its full content height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
