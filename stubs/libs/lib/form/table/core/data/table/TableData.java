// Stand-in for SmartTable's data.table.TableData (not served), under the renamed package the
// app imports: the rows, the columns and the title format of a table.
package lib.form.table.core.data.table;

import java.util.Arrays;
import java.util.List;

import lib.form.table.core.data.column.Column;

public class TableData<T> {
    private final String tableName;
    private final List<T> list;
    private final List<Column<?>> columns;
    private e.d.a.a.d.g.i.b_2 titleFormat = new e.d.a.a.d.g.i.b_2();

    public TableData(String tableName, List<T> list, Column<?>... columns) {
        this.tableName = tableName;
        this.list = list;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() { return tableName; }

    public List<T> getList() { return list; }

    public List<Column<?>> getColumns() { return columns; }

    public e.d.a.a.d.g.i.b_2 getTitleFormat() { return titleFormat; }

    public void setTitleFormat(e.d.a.a.d.g.i.b_2 titleFormat) { this.titleFormat = titleFormat; }
}
