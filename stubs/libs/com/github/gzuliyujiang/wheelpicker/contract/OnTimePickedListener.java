// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the time chosen on OK. */
public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
