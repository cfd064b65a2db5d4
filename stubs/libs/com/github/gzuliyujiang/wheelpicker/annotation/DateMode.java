// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.annotation;

/** Which wheels a date picker shows. */
public final class DateMode {
    /**
     * AndroidPicker's DateMode is an IntDef annotation that also defines NONE and MONTH_DAY; this
     * class has only these two values.
     */
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private DateMode() {
    }
}
