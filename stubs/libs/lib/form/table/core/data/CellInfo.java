// Stand-in for SmartTable's data.CellInfo (not served), under the renamed package the app
// imports: the cell being drawn, with its formatted text.
package lib.form.table.core.data;

public class CellInfo<T> extends e.d.a.a.d.c_2<T> {
    public String value;
}
