// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told each time the wheels turn to. */
public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
