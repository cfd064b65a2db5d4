// Stand-in for SmartTable's data.CellInfo (com.bin.david.form, not served): the row and the
// column of the cell being drawn. lib.form.table.core.data.CellInfo extends it.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    public int row;
    public Column<T> column;
}
