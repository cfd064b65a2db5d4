// Stand-in for SmartTable's data.column.Column (com.bin.david.form, not served): getColumnName,
// getTextAlign (null: the style's) and format, the text of a row.
// lib.form.table.core.data.column.Column extends it.
package com.bin.david.form.data.column;

import android.graphics.Paint;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lib.form.table.core.data.format.CellFormat;

public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final CellFormat<T> format;
    private final List<T> values = new ArrayList<>();

    public Column(String columnName, String fieldName, CellFormat<T> format) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.format = format;
    }

    public String getColumnName() { return columnName; }

    public Paint.Align getTextAlign() { return null; }

    public String format(int position) {
        T value = values.get(position);
        if (format != null) return format.format(value);
        return value == null ? "" : value.toString();
    }

    public T getValue(int position) { return values.get(position); }

    /** Reads this column's field from each row object. */
    @SuppressWarnings("unchecked")
    public void fillValues(List<?> rows) {
        values.clear();
        try {
            for (Object row : rows) {
                Field field = null;
                for (Class<?> type = row.getClass(); field == null; type = type.getSuperclass()) {
                    try {
                        // The name is looked up as one field, so a dotted path through child
                        // objects, which SmartTable's Column follows, finds no match and ends in
                        // IllegalArgumentException.
                        field = type.getDeclaredField(fieldName);
                    } catch (NoSuchFieldException e) {
                        if (type.getSuperclass() == null) throw e;
                    }
                }
                field.setAccessible(true);
                values.add((T) field.get(row));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + fieldName, e);
        }
    }
}
