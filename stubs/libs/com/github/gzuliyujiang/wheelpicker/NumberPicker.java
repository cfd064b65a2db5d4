// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;

/** One wheel of whole numbers; OK gives the chosen position and number. */
public class NumberPicker extends OptionPicker {
    private OnNumberPickedListener onNumberPickedListener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** Offers min, min + step, ... up to max. */
    public void setRange(int min, int max, int step) {
        wheelView.setRange(min, max, step, min);
    }

    public void setOnNumberPickedListener(OnNumberPickedListener onNumberPickedListener) {
        this.onNumberPickedListener = onNumberPickedListener;
    }

    @Override
    protected void onOk() {
        if (onNumberPickedListener != null) {
            onNumberPickedListener.onNumberPicked(wheelView.getCurrentPosition(), wheelView.<Number>getCurrentItem());
        }
    }
}
