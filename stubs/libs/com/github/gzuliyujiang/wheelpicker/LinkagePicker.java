// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

/**
 * Up to three linked wheels: turning the first refills the second from the provider, turning
 * the second refills the third. OK gives the three chosen items.
 */
public class LinkagePicker extends ModalDialog {
    /**
     * These wheels are fields of the picker here, while AndroidPicker holds them in a
     * LinkageWheelLayout returned by getWheelLayout.
     */
    protected final WheelView firstWheelView;
    protected final WheelView secondWheelView;
    protected final WheelView thirdWheelView;
    private LinkageProvider provider;
    private OnLinkagePickedListener onLinkagePickedListener;

    public LinkagePicker(Activity activity) {
        super(activity);
        firstWheelView = new WheelView(activity);
        secondWheelView = new WheelView(activity);
        thirdWheelView = new WheelView(activity);
        bodyView.addView(firstWheelView);
        bodyView.addView(secondWheelView);
        bodyView.addView(thirdWheelView);
        firstWheelView.setOnWheelChangedListener((view, position) -> linkSecond());
        secondWheelView.setOnWheelChangedListener((view, position) -> linkThird());
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        firstWheelView.setVisibility(provider.firstLevelVisible() ? View.VISIBLE : View.GONE);
        thirdWheelView.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        firstWheelView.setData(provider.provideFirstData());
        linkSecond();
    }

    /** Selects the values the provider finds; one it does not find keeps the first item. */
    public void setDefaultValue(Object first, Object second, Object third) {
        firstWheelView.setDefaultPosition(provider.findFirstIndex(first));
        linkSecond();
        secondWheelView.setDefaultPosition(provider.findSecondIndex(firstWheelView.getCurrentPosition(), second));
        linkThird();
        thirdWheelView.setDefaultPosition(provider.findThirdIndex(firstWheelView.getCurrentPosition(),
                secondWheelView.getCurrentPosition(), third));
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener onLinkagePickedListener) {
        this.onLinkagePickedListener = onLinkagePickedListener;
    }

    private void linkSecond() {
        secondWheelView.setData(provider.linkageSecondData(firstWheelView.getCurrentPosition()));
        linkThird();
    }

    private void linkThird() {
        thirdWheelView.setData(provider.thirdLevelVisible() ? provider.linkageThirdData(
                firstWheelView.getCurrentPosition(), secondWheelView.getCurrentPosition()) : null);
    }

    @Override
    protected void onOk() {
        if (onLinkagePickedListener != null) {
            onLinkagePickedListener.onLinkagePicked(firstWheelView.getCurrentItem(),
                    secondWheelView.getCurrentItem(), thirdWheelView.getCurrentItem());
        }
    }
}
