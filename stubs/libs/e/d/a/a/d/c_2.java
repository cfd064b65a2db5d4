// Stand-in for SmartTable's data.CellInfo (com.bin.david.form, not served), under its shrunk
// name: b = the row, d = the column. lib.form.table.core.data.CellInfo extends it.
package e.d.a.a.d;

public class c_2<T> {
    public int b;
    public e.d.a.a.d.f.b_2<T> d;
}
