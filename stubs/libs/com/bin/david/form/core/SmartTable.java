// Stand-in for SmartTable (com.bin.david.form, not served): a view that lays out the columns
// and rows of its TableData and draws them through the column drawers and the title format,
// with the settings of its TableConfig. It scrolls by drag where the table is larger than the
// view, keeps fixed columns at the left, and a tap on a cell calls its column's
// OnColumnItemClickListener. There is no zoom.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import lib.form.table.core.config.TableConfig;
import lib.form.table.core.data.CellInfo;
import lib.form.table.core.data.column.Column;
import lib.form.table.core.data.table.TableData;
import lib.form.table.core.utils.CellPainter;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // the layout: the heights of the table name, letter and title rows, the width of the row
    // number column, each column's width and each row's height
    private int nameHeight, sequenceHeight, titleHeight, sequenceWidth;
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public SmartTable(Context context, AttributeSet attrs) { super(context, attrs); }

    public TableConfig getConfig() { return config; }

    public TableData<T> getTableData() { return tableData; }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        for (Column<?> column : tableData.getColumns()) column.fillValues(tableData.getList());
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    private List<Column<?>> columns() { return tableData.getColumns(); }

    private int textHeight() {
        config.getContentStyle().fillPaint(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.descent - metrics.ascent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void layoutTable() {
        if (tableData == null) return;
        int padding = config.getHorizontalPadding();
        int rows = tableData.getList().size();
        boolean named = config.isShowTableTitle() && tableData.getTableName() != null && !tableData.getTableName().isEmpty();
        nameHeight = named ? textHeight() + 2 * padding : 0;
        sequenceHeight = config.isShowXSequence() ? textHeight() + 2 * padding : 0;
        config.getContentStyle().fillPaint(paint);
        sequenceWidth = config.isShowYSequence() ? (int) paint.measureText(String.valueOf(rows)) + 2 * padding : 0;
        widths = new int[columns().size()];
        heights = new int[rows];
        titleHeight = 0;
        for (int i = 0; i < widths.length; i++) {
            Column column = columns().get(i);
            int width = tableData.getTitleFormat().measureWidth(column, config) + 2 * padding;
            titleHeight = Math.max(titleHeight, tableData.getTitleFormat().measureHeight(config));
            for (int row = 0; row < rows; row++) {
                width = Math.max(width, column.getDrawer().measureWidth(column, row, config) + 2 * padding);
                heights[row] = Math.max(heights[row], column.getDrawer().measureHeight(column, row, config));
            }
            // a set width is kept as it is
            if (column.getWidth() > 0) width = column.getWidth();
            widths[i] = Math.max(width, column.getMinWidth());
        }
        titleHeight += 2 * config.getTitleRowHeight();
        for (int row = 0; row < rows; row++) heights[row] += 2 * config.getRowHeight();
        int total = tableWidth();
        if (total > 0 && total < config.getMinTableWidth()) {
            for (int i = 0; i < widths.length; i++) widths[i] = widths[i] * config.getMinTableWidth() / total;
        }
    }

    private int tableWidth() {
        int width = sequenceWidth;
        for (int w : widths) width += w;
        return width;
    }

    private int tableHeight() {
        int height = nameHeight + sequenceHeight + titleHeight;
        for (int h : heights) height += h;
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layoutTable();
        setMeasuredDimension(resolveSize(tableWidth(), widthMeasureSpec), resolveSize(tableHeight(), heightMeasureSpec));
    }

    /** Where column i stands: a fixed column does not go out at the left. */
    private int columnLeft(int i) {
        int left = sequenceWidth, fixedLeft = getScrollX() + sequenceWidth;
        for (int j = 0; j < i; j++) {
            left += widths[j];
            if (columns().get(j).getFixed()) fixedLeft += widths[j];
        }
        return columns().get(i).getFixed() ? Math.max(left, fixedLeft) : left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tableData == null || widths.length != columns().size()) return;
        int top = 0;
        config.getContentStyle().fillPaint(paint);
        if (nameHeight > 0) {
            CellPainter.draw(canvas, paint, new Rect(0, 0, Math.max(tableWidth(), getWidth()), nameHeight), tableData.getTableName());
            top += nameHeight;
        }
        for (int row = 0; row < heights.length && sequenceWidth > 0; row++) {
            int y = top + sequenceHeight + titleHeight + rowTop(row);
            drawCell(canvas, new Rect(0, y, sequenceWidth, y + heights[row]), String.valueOf(row + 1));
        }
        // the fixed columns are drawn last, over the others
        for (int i = 0; i < widths.length; i++) if (!columns().get(i).getFixed()) drawColumn(canvas, i, top);
        for (int i = 0; i < widths.length; i++) if (columns().get(i).getFixed()) drawColumn(canvas, i, top);
    }

    private int rowTop(int row) {
        int y = 0;
        for (int j = 0; j < row; j++) y += heights[j];
        return y;
    }

    private void drawCell(Canvas canvas, Rect rect, String text) {
        config.getContentStyle().fillPaint(paint);
        CellPainter.draw(canvas, paint, rect, text);
        drawGrid(canvas, rect);
    }

    private void drawGrid(Canvas canvas, Rect rect) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(rect, paint);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void drawColumn(Canvas canvas, int i, int top) {
        Column column = columns().get(i);
        int left = columnLeft(i), right = left + widths[i];
        if (column.getFixed()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, right, tableHeight(), paint);
        }
        if (sequenceHeight > 0) {
            StringBuilder letters = new StringBuilder();
            for (int n = i + 1; n > 0; n = (n - 1) / 26) letters.insert(0, (char) ('A' + (n - 1) % 26));
            drawCell(canvas, new Rect(left, top, right, top + sequenceHeight), letters.toString());
        }
        int y = top + sequenceHeight;
        Rect title = new Rect(left, y, right, y + titleHeight);
        tableData.getTitleFormat().draw(canvas, column, title, config);
        drawGrid(canvas, title);
        y += titleHeight;
        for (int row = 0; row < heights.length; row++) {
            Rect rect = new Rect(left, y, right, y + heights[row]);
            CellInfo info = new CellInfo();
            info.row = row;
            info.column = column;
            info.value = column.format(row);
            column.getDrawer().draw(canvas, rect, info, config);
            drawGrid(canvas, rect);
            y += heights[row];
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (dragging) {
                    scrollTo(clamp(getScrollX() + (int) (lastX - x), tableWidth() - getWidth()),
                            clamp(getScrollY() + (int) (lastY - y), tableHeight() - getHeight()));
                    lastX = x;
                    lastY = y;
                }
                return true;
            // Lifting the finger stops the scroll at once: there is no fling, which SmartTable's
            // own gesture handling has.
            case MotionEvent.ACTION_UP:
                if (!dragging) click((int) x + getScrollX(), (int) y + getScrollY());
                return true;
            default:
                return true;
        }
    }

    private static int clamp(int value, int max) { return Math.max(0, Math.min(value, Math.max(0, max))); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void click(int x, int y) {
        if (tableData == null) return;
        int row = -1;
        int rowY = nameHeight + sequenceHeight + titleHeight;
        for (int r = 0; r < heights.length && row < 0; r++) {
            if (y >= rowY && y < rowY + heights[r]) row = r;
            rowY += heights[r];
        }
        if (row < 0) return;
        Column hit = null;
        for (int i = 0; i < widths.length; i++) {
            int left = columnLeft(i);
            // a fixed column lies over the others
            if (x >= left && x < left + widths[i] && (hit == null || columns().get(i).getFixed())) hit = columns().get(i);
        }
        if (hit != null && hit.getOnColumnItemClickListener() != null) {
            hit.getOnColumnItemClickListener().onClick(hit, hit.format(row), hit.getValue(row), row);
        }
    }
}
