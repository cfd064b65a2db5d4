// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the number chosen on OK. */
public interface OnNumberPickedListener {
    void onNumberPicked(int position, Number item);
}
