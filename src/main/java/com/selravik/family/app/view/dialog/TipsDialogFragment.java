/*
 * A confirmation dialog hosted in a DialogFragment, with a title, a message and cancel/confirm
 * buttons. A newInstance factory stores title, content and the forced flag in the arguments
 * Bundle, and onCreate reads them back into fields. onCreateView then sets up the dialog window,
 * inflates the layout, finds the four views and calls init() to fill them. Button clicks dismiss
 * the dialog and then report to the listener registered with setBtnClickListener, if there is one.
 */
package com.selravik.family.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selravik.family.app.R;

public class TipsDialogFragment extends DialogFragment {

    private String mTitle;
    private String mContent;
    private boolean mIsForced;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mCancelBtn;
    private Button mConfirmBtn;
    private OnBtnClickListener mListener;

    /**
     * Needs the views found by onCreateView first. A null or empty title becomes R.string.tips and
     * empty content becomes R.string.tip_sure_operate, so newInstance(null, null) still shows
     * text. Button labels stay as the layout defines them.
     */
    private void init() {
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.tips);
        }
        mTvTitle.setText(mTitle);
        if (TextUtils.isEmpty(mContent)) {
            mContent = getString(R.string.tip_sure_operate);
        }
        mTvContent.setText(mContent);
        // When forced, only confirm can close the dialog from the buttons. Back and outside
        // touches still cancel it, because onCreateView enables both, and they do so without
        // calling the listener.
        if (mIsForced) {
            mCancelBtn.setVisibility(View.GONE);
        } else {
            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            });
        }
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });

    }

    public static TipsDialogFragment newInstance(String title, String content) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TipsDialogFragment newInstance(String title, String content, boolean isForced) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putBoolean("isForced", isForced);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Content-only variant with no title key, so init falls back to R.string.tips and isForced
     * reads as false.
     */
    public static TipsDialogFragment newInstance(@NonNull String content) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContent = getArguments().getString("content");
            mTitle = getArguments().getString("title");
            // A missing key yields false, as with the two factories that never store it.
            mIsForced = getArguments().getBoolean("isForced", false);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no dialog there is nothing to configure, and no view is created.
        if (getDialog() == null)
            return null;
        if (getDialog() != null) {
            // The title feature is requested here, before the returned view is placed into the
            // dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(R.layout.fragment_tips_dialog, container, false);

        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTvContent = (TextView) rootView.findViewById(R.id.tv_content);
        mCancelBtn = (Button) rootView.findViewById(R.id.cancel_btn);
        mConfirmBtn = (Button) rootView.findViewById(R.id.confirm_btn);
        init();

        return rootView;
    }

    /**
     * Must be set before a button is clicked; with no listener, the buttons only dismiss.
     */
    public void setBtnClickListener(OnBtnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnBtnClickListener {
        void onCancel();
        void onConfirm();
    }
}
