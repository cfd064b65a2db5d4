// Stand-in for SmartTable's data.CellInfo (not served), under the renamed package the app
// imports: the cell being drawn, with its formatted text.
package lib.form.table.core.data;

public class CellInfo<T> extends com.bin.david.form.data.CellInfo<T> {
    public String value;
}
