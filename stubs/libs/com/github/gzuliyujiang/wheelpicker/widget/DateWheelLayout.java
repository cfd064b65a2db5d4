// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month and day wheels that keep within the range: the months and days offered follow the
 * year and month chosen. Months count from 1; a range end with no day (0) takes the whole month.
 */
public class DateWheelLayout extends LinearLayout {
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private DateEntity startValue;
    private DateEntity endValue;
    private OnDateSelectedListener onDateSelectedListener;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            addView(wheel);
            wheel.setOnWheelChangedListener((view, position) -> onWheelSelected());
        }
        // Fifty years either side of today until a range is set.
        Calendar today = Calendar.getInstance();
        today.add(Calendar.YEAR, -50);
        startValue = DateEntity.target(today);
        today.add(Calendar.YEAR, 100);
        endValue = DateEntity.target(today);
        setDefaultValue(DateEntity.target(Calendar.getInstance()));
    }

    /** {@link DateMode#YEAR_MONTH} hides the day wheel. */
    public void setDateMode(int dateMode) {
        // Every mode but YEAR_MONTH shows all three wheels here; in AndroidPicker MONTH_DAY hides
        // the year wheel instead.
        dayWheel.setVisibility(dateMode == DateMode.YEAR_MONTH ? GONE : VISIBLE);
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        select(getSelectedYear(), getSelectedMonth(), getSelectedDay());
    }

    public void setDefaultValue(DateEntity value) {
        select(value.getYear(), value.getMonth(), value.getDay());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public int getSelectedYear() {
        return yearWheel.<Integer>getCurrentItem();
    }

    public int getSelectedMonth() {
        return monthWheel.<Integer>getCurrentItem();
    }

    public int getSelectedDay() {
        return dayWheel.<Integer>getCurrentItem();
    }

    private void onWheelSelected() {
        select(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    /** Fills the wheels for the range and selects the nearest date in it. */
    private void select(int year, int month, int day) {
        year = Math.max(startValue.getYear(), Math.min(year, endValue.getYear()));
        boolean startYear = year == startValue.getYear();
        boolean endYear = year == endValue.getYear();
        int minMonth = startYear ? Math.max(1, startValue.getMonth()) : 1;
        int maxMonth = endYear && endValue.getMonth() > 0 ? endValue.getMonth() : 12;
        month = Math.max(minMonth, Math.min(month, maxMonth));
        int monthDays = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = startYear && month == startValue.getMonth() ? Math.max(1, startValue.getDay()) : 1;
        int maxDay = endYear && month == endValue.getMonth() && endValue.getDay() > 0
                ? Math.min(endValue.getDay(), monthDays) : monthDays;
        yearWheel.setRange(startValue.getYear(), endValue.getYear(), 1, year);
        monthWheel.setRange(minMonth, maxMonth, 1, month);
        dayWheel.setRange(minDay, maxDay, 1, Math.min(day, maxDay));
    }
}
