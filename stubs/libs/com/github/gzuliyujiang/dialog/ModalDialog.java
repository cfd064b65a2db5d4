// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen: a bar with cancel, the title and OK above the body that
 * each picker fills with its wheels. OK calls {@link #onOk()} and closes the dialog.
 */
public abstract class ModalDialog extends Dialog {
    protected final Activity activity;
    protected final LinearLayout bodyView;
    private final TextView titleView;
    private final TextView okView;

    protected ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView cancelView = barText(android.R.string.cancel);
        titleView = barText(0);
        titleView.setGravity(Gravity.CENTER);
        okView = barText(android.R.string.ok);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(okView);
        bodyView = new LinearLayout(activity);
        bodyView.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(bodyView);
        setContentView(root);
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
    }

    private TextView barText(int textRes) {
        TextView view = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (textRes != 0) {
            view.setText(textRes);
        }
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Only the OK view is exposed here; AndroidPicker's ModalDialog also offers getCancelView and
     * getTitleView.
     */
    public final TextView getOkView() {
        return okView;
    }

    /** Hands the chosen values to the listener. */
    protected abstract void onOk();
}
