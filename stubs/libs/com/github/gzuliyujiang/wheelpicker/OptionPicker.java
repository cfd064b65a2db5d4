// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

/** One wheel of options; OK gives the chosen position and item. */
public class OptionPicker extends ModalDialog {
    protected final WheelView wheelView;
    private int defaultPosition = -1;
    private Object defaultValue;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheelView = new WheelView(activity);
        bodyView.addView(wheelView);
    }

    public void setData(List<?> data) {
        wheelView.setData(data);
        wheelView.setDefaultPosition(defaultPosition);
        if (defaultValue != null) {
            wheelView.setDefaultValue(defaultValue);
        }
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
        wheelView.setDefaultPosition(position);
    }

    /** Selects the item equal to the value or showing its text. */
    public void setDefaultValue(Object value) {
        defaultValue = value;
        wheelView.setDefaultValue(value);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener onOptionPickedListener) {
        this.onOptionPickedListener = onOptionPickedListener;
    }

    @Override
    protected void onOk() {
        if (onOptionPickedListener != null) {
            onOptionPickedListener.onOptionPicked(wheelView.getCurrentPosition(), wheelView.getCurrentItem());
        }
    }
}
