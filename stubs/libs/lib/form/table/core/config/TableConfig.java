// Stand-in for SmartTable's core.TableConfig (not served), under the renamed package the app
// imports: the table's settings. Paddings are in pixels.
package lib.form.table.core.config;

import com.bin.david.form.data.style.FontStyle;

public class TableConfig extends com.bin.david.form.core.TableConfig {
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private boolean showTableTitle = true;
    private int minTableWidth = -1;
    private int rowPadding = 10;
    private int titleRowPadding = 10;

    public boolean isShowXSequence() { return showXSequence; }

    /** Whether a row of column letters (A, B, ...) stands above the titles. */
    public void setShowXSequence(boolean show) { showXSequence = show; }

    public boolean isShowYSequence() { return showYSequence; }

    /** Whether a column of row numbers stands left of the cells. */
    public void setShowYSequence(boolean show) { showYSequence = show; }

    public boolean isShowTableTitle() { return showTableTitle; }

    public void setShowTableTitle(boolean show) { showTableTitle = show; }

    public int getMinTableWidth() { return minTableWidth; }

    /** Narrower tables are widened to this, column by column. */
    public void setMinTableWidth(int width) { minTableWidth = width; }

    /** The style of the cell texts. */
    public void setFontStyle(FontStyle style) { contentStyle = style; }

    public int getRowHeight() { return rowPadding; }

    /** The room above and below the text of each row. */
    public void setRowHeight(int padding) { rowPadding = padding; }

    public int getTitleRowHeight() { return titleRowPadding; }

    /** The room above and below the column titles. */
    public void setTitleRowHeight(int padding) { titleRowPadding = padding; }

    /** The room left and right of each cell's text. */
    public void setCellPadding(int padding) { horizontalPadding = padding; }
}
