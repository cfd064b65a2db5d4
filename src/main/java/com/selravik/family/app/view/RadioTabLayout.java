/*
 * Horizontal tab bar made of radio buttons: each added title becomes an equal-width,
 * indicator-styled RadioButton tagged with a Tab holding the title and an optional object. The
 * first tab added is checked at once, and whenever a button becomes checked the listener gets its
 * Tab and child index. The bar's height is forced to layoutHeight dp at measure time.
 */
package com.selravik.family.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selravik.family.app.R;

/**
 * 用来做切换的tab
 */

public class RadioTabLayout extends RadioGroup {

    /**
     * May be null, in which case check changes are ignored.
     */
    private ItemClickListener itemClickListener;
    /**
     * Height in dp for both the bar and each button, converted to pixels by dp2px.
     */
    private int layoutHeight = 50;


    public RadioTabLayout(Context context) {
        super(context);
        init();
    }

    public RadioTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            if (!radioButton.isChecked()) return;

            Tab tab = (Tab) radioButton.getTag();
            if (null != itemClickListener) {
                // The index is the button's position among the children, so for tabs added as A,
                // B, C, checking B reports 1.
                itemClickListener.onClick(tab, indexOfChild(radioButton));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is made exact at layoutHeight dp whatever the parent asked for.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp2px(layoutHeight), MeasureSpec.EXACTLY));
    }

    public void addTab(String title) {
        add(new Tab(title));
    }

    public void addTab(String title, Object obj) {
        add(new Tab(title, obj));
    }

    private void add(Tab tab) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setText(tab.getTitle());
        radioButton.setTextSize(16);
        radioButton.setTextColor(getResources().getColorStateList(R.drawable.radio_tab_text_selector));
        radioButton.setBackground(getResources().getDrawable(R.drawable.radio_tab_bottom_indicator));
        // Zero width with weight 1 shares the width evenly, so three tabs each get a third.
        LayoutParams layoutParams = new LayoutParams(0, dp2px(layoutHeight));
        layoutParams.weight = 1;
        radioButton.setLayoutParams(layoutParams);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTag(tab);

        // This sp size replaces the size set above, so tabs render at 14sp.
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Removing the button drawable hides the radio circle, leaving text and the background
        // indicator.
        radioButton.setButtonDrawable(null);
        addView(radioButton);
        // Checking the first tab fires the check listener, so a listener set before adding tabs is
        // called with that Tab and index 0.
        if (getChildCount() == 1) {
            radioButton.setChecked(true);
        }
    }

    private int dp2px(int dp) {
        // For example, 50 dp at density 2 gives 100 px; any fraction is dropped by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The tag is null when a Tab is created with a title only.
     */
    public static class Tab {
        private String title;
        private Object tag;

        public Tab(String title) {
            this.title = title;
        }

        public Tab(String title, Object tag) {
            this.title = title;
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public interface ItemClickListener {
        void onClick(RadioTabLayout.Tab tab, int viewIndex);
    }
}
