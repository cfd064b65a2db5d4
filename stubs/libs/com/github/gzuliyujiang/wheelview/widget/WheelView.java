// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One wheel of items, drawn by the platform NumberPicker. */
public class WheelView extends android.widget.NumberPicker {

    /** Told when the user, or a plain setValue, selects another item. */
    public interface OnWheelChangedListener {
        /**
         * Only onWheelSelected is declared here, so a lambda fits; AndroidPicker's listener also
         * has onWheelScrolled, onWheelScrollStateChanged and onWheelLoopFinished.
         */
        void onWheelSelected(WheelView view, int position);
    }

    private List<?> data = Collections.emptyList();
    private OnWheelChangedListener listener;
    private boolean silent;

    public WheelView(Context context) {
        super(context);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldValue, newValue) -> notifySelected());
        setData(null);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the items and selects the first. */
    public void setData(List<?> items) {
        data = items == null ? Collections.emptyList() : items;
        String[] texts = new String[Math.max(1, data.size())];
        texts[0] = "";
        for (int i = 0; i < data.size(); i++) {
            texts[i] = textOf(data.get(i));
        }
        silent = true;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
        silent = false;
    }

    /** Shows min, min + step, ... up to max, and selects the first number not below value. */
    public void setRange(int min, int max, int step, int value) {
        List<Integer> numbers = new ArrayList<>();
        for (int number = min; number <= max; number += step) {
            numbers.add(number);
        }
        setData(numbers);
        int position = numbers.size() - 1;
        while (position > 0 && numbers.get(position - 1) >= value) {
            position--;
        }
        setDefaultPosition(position);
    }

    public void setDefaultPosition(int position) {
        if (position >= 0 && position < data.size()) {
            silent = true;
            setValue(position);
            silent = false;
        }
    }

    /** Selects the first item equal to the value or showing its text. */
    public void setDefaultValue(Object value) {
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item.equals(value) || textOf(item).equals(String.valueOf(value))) {
                setDefaultPosition(i);
                return;
            }
        }
    }

    /** The selected position, or -1 when the wheel is empty. */
    public int getCurrentPosition() {
        return data.isEmpty() ? -1 : getValue();
    }

    /** The selected item, or null when the wheel is empty. */
    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return data.isEmpty() ? null : (T) data.get(getValue());
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
        if (!silent) {
            notifySelected();
        }
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onWheelSelected(this, getValue());
        }
    }

    private static String textOf(Object item) {
        return item instanceof TextProvider ? ((TextProvider) item).provideText() : String.valueOf(item);
    }
}
