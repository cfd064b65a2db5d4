/*
 * A message dialog with a content line, an optional title and OK/cancel buttons, configured
 * through the nested Builder. The Builder gathers settings and build() passes them to the private
 * constructor, which copies them into fields. Nothing is drawn until onCreate inflates the layout,
 * applies the cancel flags and window background, and then calls init() to fill the views. Empty
 * title, OK and cancel texts fall back to string resources, and each button dismisses the dialog
 * before calling its listener.
 */
package com.selravik.family.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.selravik.family.app.R;

public class MsgDialog extends AppCompatDialog {

    private String mContent;
    private String mTitle;
    private boolean mShowTitle;
    private String mOk;
    private String mCancel;
    private boolean mIsForce;
    private boolean mCanCancelOutside;
    private View.OnClickListener mOkListener;
    private View.OnClickListener mCancelListener;

    /**
     * Binds the inflated layout's views, so it relies on setContentView having already run; this
     * is why onCreate calls it last.
     */
    private void init() {
        TextView tvMsg = (TextView) findViewById(R.id.tv_content);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
        Button okBtn = (Button) findViewById(R.id.confirm_btn);

        tvMsg.setText(mContent);

        // With showTitle on, a null or empty title becomes R.string.tips; with it off, the title
        // view is set to GONE and takes no space.
        if (mShowTitle) {
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = getContext().getString(R.string.tips);
            }
            tvTitle.setText(mTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mOk)) {
            mOk = getContext().getString(R.string.ok);
        }
        okBtn.setText(mOk);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, and the listener receives
                // okBtn as its view argument.
                dismiss();
                if (mOkListener != null) {
                    mOkListener.onClick(okBtn);
                }
            }
        });

        // A forced dialog has no cancel button, so the cancel text and listener are ignored and
        // only OK closes it from the buttons.
        if (mIsForce) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mCancel)) {
                mCancel = getContext().getString(R.string.cancel);
            }
            cancelBtn.setText(mCancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (mCancelListener != null) {
                        mCancelListener.onClick(cancelBtn);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tips_dialog);
        // One flag drives both back-key cancelling and cancelling by a touch outside. With the
        // Builder default of true, both are allowed.
        setCancelable(mCanCancelOutside);
        setCanceledOnTouchOutside(mCanCancelOutside);
        // Replaces the default window background with a transparent one so that only the inflated
        // layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
    }

    private MsgDialog(Builder builder) {
        super(builder.context);
        mContent = builder.content;
        mTitle = builder.title;
        mShowTitle = builder.showTitle;
        mOk = builder.okText;
        mCancel = builder.cancelText;
        mIsForce = builder.isForce;
        mCanCancelOutside = builder.canCancelOutSide;
        mOkListener = builder.okListener;
        mCancelListener = builder.cancelListener;
    }

    /**
     * Collects the dialog settings. The defaults are title shown, not forced and cancelable
     * outside, with all texts and listeners null until set. Each setter returns this for chaining,
     * and the context given here becomes the dialog's context.
     */
    public static class Builder {

        private boolean showTitle = true;
        private boolean isForce;
        private boolean canCancelOutSide = true;
        private String title;
        private String content;
        private String okText;
        private String cancelText;
        private View.OnClickListener okListener;
        private View.OnClickListener cancelListener;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MsgDialog build() {
            return new MsgDialog(this);
        }

        public Builder canCancelOutSide(boolean canCancelOutSide) {
            this.canCancelOutSide = canCancelOutSide;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Forcing cannot be cleared once set; a Builder without this call leaves the cancel button
         * shown.
         */
        public Builder setForced() {
            isForce = true;
            return this;
        }

        public Builder setOkListener(View.OnClickListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets text and listener together; a null or empty text still falls back to
         * R.string.cancel in init.
         */
        public Builder setCancelListener(String cancelText, View.OnClickListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setOkListener(String okText, View.OnClickListener okListener) {
            this.okText = okText;
            this.okListener = okListener;
            return this;
        }
    }
}
