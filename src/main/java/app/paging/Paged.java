/*
 * Marks classes with paging settings that are kept at run time so reflection can read them: a
 * name, a current page, a page size and a count flag.
 */
package app.paging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Paged {
    String name() default "";

    int currentPage() default 0;

    int pageSize() default Integer.MAX_VALUE;

    boolean count() default false;

}
