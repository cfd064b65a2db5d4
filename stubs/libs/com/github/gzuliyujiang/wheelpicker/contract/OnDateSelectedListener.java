// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told each date the wheels turn to; month counts from 1. */
public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
