// Stand-in for SmartTable's data.table.TableData (not served), under the renamed package the
// app imports: the rows, the columns and the title format of a table.
package lib.form.table.core.data.table;

import com.bin.david.form.data.format.title.TitleDrawFormat;

import java.util.Arrays;
import java.util.List;

import lib.form.table.core.data.column.Column;

public class TableData<T> {
    private final String tableName;
    private final List<T> list;
    private final List<Column<?>> columns;
    private TitleDrawFormat titleFormat = new TitleDrawFormat();

    public TableData(String tableName, List<T> list, Column<?>... columns) {
        this.tableName = tableName;
        this.list = list;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() { return tableName; }

    public List<T> getList() { return list; }

    public List<Column<?>> getColumns() { return columns; }

    public TitleDrawFormat getTitleFormat() { return titleFormat; }

    public void setTitleFormat(TitleDrawFormat titleFormat) { this.titleFormat = titleFormat; }
}
