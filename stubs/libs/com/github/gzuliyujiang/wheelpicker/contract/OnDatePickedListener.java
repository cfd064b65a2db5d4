// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the date chosen on OK; month counts from 1. */
public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
