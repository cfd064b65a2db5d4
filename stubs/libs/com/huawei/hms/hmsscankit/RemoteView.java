// Stand-in for Huawei Scan Kit's RemoteView (not served by any registry). There is no camera: the view stays
// empty, and scan(text) stands for the camera reading a code with that text. While the view is resumed, it
// hands the code to the OnResultCallback as the kit does; without continuous scanning, only the first one.
// The torch only toggles its state, and no light level is measured, so OnLightVisibleCallback is never called.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private final boolean continuouslyScan;
    private OnResultCallback onResultCallback;
    private boolean resumed;
    private boolean scanned;
    private boolean lightOn;

    RemoteView(Context context, boolean continuouslyScan) {
        super(context);
        this.continuouslyScan = continuouslyScan;
    }

    public void scan(String originalValue) {
        if (!resumed || onResultCallback == null || (scanned && !continuouslyScan)) {
            return;
        }
        scanned = true;
        onResultCallback.onResult(new HmsScan[] {new HmsScan(originalValue)});
    }

    public void setOnResultCallback(OnResultCallback callback) {
        onResultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallback callback) {
    }

    /**
     * In Scan Kit these lifecycle calls drive the view's camera. Here onCreate, onStart, onStop
     * and onDestroy do nothing, and only onResume and onPause change state, deciding whether a
     * scan is passed on.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public interface OnLightVisibleCallback {
        void onVisibleChanged(boolean visible);
    }

    public static class Builder {
        private Activity context;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The whole view stands for the camera, so the box and the formats change nothing. */
        public Builder setBoundingBox(Rect boundingBox) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, continuouslyScan);
        }
    }
}
