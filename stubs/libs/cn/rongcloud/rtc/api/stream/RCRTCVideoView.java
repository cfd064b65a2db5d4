// Stand-in for RongCloud RTC's RCRTCVideoView (not served by any registry): a plain SurfaceView that shows no
// video.
package cn.rongcloud.rtc.api.stream;

import android.content.Context;
import android.view.SurfaceView;

public class RCRTCVideoView extends SurfaceView {
    public RCRTCVideoView(Context context) {
        super(context);
    }
}
