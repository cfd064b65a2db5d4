/*
 * Enumerates four column kinds: Own, Child and their Array variants.
 */
package com.bin.david.form.annotation;

public enum ColumnType {
    Own, Child,ArrayOwn, ArrayChild;

    ColumnType() {

    }
}
