// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served by any registry): a SeekBar whose
// progress can also be set from a float, rounded to the nearest step.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
