// Stand-in for loading-button-android (com.apachat.loadingbutton.core), which no registry serves.
package com.apachat.loadingbutton.core.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows it is busy: startAnimation() disables it and shows an ellipsis in place of
 * its text, revertAnimation() gives the text back and enables it.
 */
public class CircularProgressButton extends AppCompatButton {
    private CharSequence idleText;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The library morphs the button into a spinning circle; here only the text and the enabled
     * state change.
     */
    public void startAnimation() {
        if (idleText == null) {
            idleText = getText();
            setText("…");
            setEnabled(false);
        }
    }

    public void revertAnimation() {
        if (idleText != null) {
            setText(idleText);
            idleText = null;
            setEnabled(true);
        }
    }
}
