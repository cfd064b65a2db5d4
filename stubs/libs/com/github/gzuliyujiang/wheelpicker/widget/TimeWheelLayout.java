// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

/**
 * Hour (0 to 23) and minute wheels, kept within the range and on the steps; the seconds are
 * always 0. The minutes offered follow the hour chosen.
 */
public class TimeWheelLayout extends LinearLayout {
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private TimeEntity startValue;
    private TimeEntity endValue;
    private TimeEntity defaultValue = new TimeEntity();
    private int hourStep = 1;
    private int minuteStep = 1;
    private boolean resetWhenLinkage;
    private OnTimeSelectedListener onTimeSelectedListener;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        hourWheel = new WheelView(context);
        minuteWheel = new WheelView(context);
        addView(hourWheel);
        addView(minuteWheel);
        hourWheel.setOnWheelChangedListener((view, position) ->
                onWheelSelected(resetWhenLinkage ? 0 : getSelectedMinute()));
        minuteWheel.setOnWheelChangedListener((view, position) -> onWheelSelected(getSelectedMinute()));
        select(0, 0);
    }

    /** A null end is the start or the end of the day. */
    public void setRange(TimeEntity startValue, TimeEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        select(getSelectedHour(), getSelectedMinute());
    }

    /** The second step is ignored, as there is no second wheel. */
    public void setTimeStep(int hourStep, int minuteStep, int secondStep) {
        this.hourStep = hourStep;
        this.minuteStep = minuteStep;
        select(getSelectedHour(), getSelectedMinute());
    }

    /** Whether changing the hour moves the minute back to the first offered. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public void setDefaultValue(TimeEntity defaultValue) {
        this.defaultValue = defaultValue;
        select(defaultValue.getHour(), defaultValue.getMinute());
    }

    public TimeEntity getDefaultValue() {
        return defaultValue;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    public int getSelectedHour() {
        return hourWheel.<Integer>getCurrentItem();
    }

    public int getSelectedMinute() {
        return minuteWheel.<Integer>getCurrentItem();
    }

    public int getSelectedSecond() {
        return 0;
    }

    private void onWheelSelected(int minute) {
        select(getSelectedHour(), minute);
        if (onTimeSelectedListener != null) {
            onTimeSelectedListener.onTimeSelected(getSelectedHour(), getSelectedMinute(), getSelectedSecond());
        }
    }

    /** Fills the wheels for the range and selects the nearest time in it. */
    private void select(int hour, int minute) {
        int minHour = startValue == null ? 0 : startValue.getHour();
        int maxHour = endValue == null ? 23 : endValue.getHour();
        hourWheel.setRange(minHour, maxHour, hourStep, hour);
        hour = getSelectedHour();
        int minMinute = startValue != null && hour == minHour ? startValue.getMinute() : 0;
        int maxMinute = endValue != null && hour == maxHour ? endValue.getMinute() : 59;
        minuteWheel.setRange(minMinute, maxMinute, minuteStep, minute);
    }
}
