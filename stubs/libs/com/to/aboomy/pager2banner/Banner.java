// Stand-in for Pager2Banner (com.to.aboomy.pager2banner), which no registry serves.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A ViewPager2 that, once started, turns to the next page (after the last, the first) every
 * auto-turning time, with an optional indicator at the bottom.
 */
public class Banner extends FrameLayout {
    private final ViewPager2 viewPager;
    private IndicatorView indicator;
    private ViewPager2.OnPageChangeCallback outerPageChangeListener;
    private long autoTurningTime = 3000;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                // After the last page, this smooth-scrolls back across every page to the first.
                // Pager2Banner instead keeps extra pages at both ends, so its turn always moves
                // forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount(), true);
            }
            postDelayed(this, autoTurningTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrentPosition(position);
                }
            }
        });
    }

    public Banner setIndicator(IndicatorView indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        updateIndicator();
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        viewPager.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateIndicator();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateIndicator();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateIndicator();
            }
        });
        updateIndicator();
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    /** Accepted for the callers; pages scroll at ViewPager2's own speed. */
    public Banner setPagerScrollDuration(long pagerScrollDuration) {
        return this;
    }

    /** Told of the pager's scrolls and page changes; replaces the listener set before. */
    public Banner setOuterPageChangeListener(@NonNull ViewPager2.OnPageChangeCallback listener) {
        if (outerPageChangeListener != null) {
            viewPager.unregisterOnPageChangeCallback(outerPageChangeListener);
        }
        outerPageChangeListener = listener;
        viewPager.registerOnPageChangeCallback(listener);
        return this;
    }

    public void startTurning() {
        removeCallbacks(turnTask);
        postDelayed(turnTask, autoTurningTime);
    }

    public void stopTurning() {
        removeCallbacks(turnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        if (indicator != null) {
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            indicator.setCount(adapter == null ? 0 : adapter.getItemCount());
            indicator.setCurrentPosition(viewPager.getCurrentItem());
        }
    }
}
