// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the option chosen on OK. */
public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
