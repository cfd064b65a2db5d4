// Stand-in for SmartTable's data.format.IFormat (not served), under the renamed package the app
// imports: turns a cell's value into its text.
package lib.form.table.core.data.format;

public interface CellFormat<T> {
    String format(T value);
}
