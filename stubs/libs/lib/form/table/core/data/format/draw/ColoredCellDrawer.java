// Stand-in for a SmartTable TextDrawFormat subclass (not served), under the renamed package the
// app imports: a text cell that the app colours by its value, overriding draw.
package lib.form.table.core.data.format.draw;

public class ColoredCellDrawer<T> extends CellDrawer<T> {
}
