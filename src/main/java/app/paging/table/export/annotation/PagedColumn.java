/*
 * Kept at run time and allowed only on fields, so it can be read by reflection; an omitted name or
 * autoCount defaults to empty or false.
 */
package app.paging.table.export.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A column of a {@link app.paging.Paged} table: its title, and whether the count row sums it.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PagedColumn {
    String name() default "";

    boolean autoCount() default false;
}
