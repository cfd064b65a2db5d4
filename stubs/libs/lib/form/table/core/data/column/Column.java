// Stand-in for SmartTable's data.column.Column (not served), under the renamed package the app
// imports: a column that shows one field of the row objects, with its format, drawer, width
// and click listener.
package lib.form.table.core.data.column;

import lib.form.table.core.data.format.CellFormat;
import lib.form.table.core.data.format.draw.CellDrawer;

public class Column<T> extends com.bin.david.form.data.column.Column<T> {
    public interface OnColumnItemClickListener<T> {
        void onClick(Column<T> column, String value, T t, int position);
    }

    private static final CellDrawer<Object> TEXT = new CellDrawer<>();

    private CellDrawer<? super T> drawFormat;
    private boolean fixed;
    private int width;
    private int minWidth;
    private OnColumnItemClickListener<T> onColumnItemClickListener;

    public Column(String columnName, String fieldName) { this(columnName, fieldName, null, null); }

    public Column(String columnName, String fieldName, CellFormat<T> format) { this(columnName, fieldName, format, null); }

    public Column(String columnName, String fieldName, CellDrawer<? super T> drawFormat) {
        this(columnName, fieldName, null, drawFormat);
    }

    public Column(String columnName, String fieldName, CellFormat<T> format, CellDrawer<? super T> drawFormat) {
        super(columnName, fieldName, format);
        this.drawFormat = drawFormat;
    }

    public CellDrawer<? super T> getTCellDrawFormat() { return drawFormat; }

    public void setTCellDrawFormat(CellDrawer<? super T> drawFormat) { this.drawFormat = drawFormat; }

    /** The drawer of the cells: the one set, else plain text. */
    @SuppressWarnings("unchecked")
    public CellDrawer<T> getDrawer() { return (CellDrawer<T>) (drawFormat != null ? drawFormat : TEXT); }

    /** A fixed column stays at the left while the table scrolls sideways. */
    public boolean getFixed() { return fixed; }

    public void setFixed(boolean fixed) { this.fixed = fixed; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getMinWidth() { return minWidth; }

    public void setMinWidth(int minWidth) { this.minWidth = minWidth; }

    public OnColumnItemClickListener<T> getOnColumnItemClickListener() { return onColumnItemClickListener; }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) { onColumnItemClickListener = listener; }
}
