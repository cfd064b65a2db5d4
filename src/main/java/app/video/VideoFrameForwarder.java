/*
 * Hands each video frame from the call library to VideoRemoteActivity.passFrame, then returns that
 * same frame object, through one shared static instance.
 */
package app.video;

import com.selravik.family.app.rongyun.VideoRemoteActivity;

import io.rong.calllib.CallVideoFrame;
import io.rong.calllib.IVideoFrameListener;

public final class VideoFrameForwarder implements IVideoFrameListener {
    public static final VideoFrameForwarder instance = new VideoFrameForwarder();

    @Override
    public final CallVideoFrame processVideoFrame(CallVideoFrame callVideoFrame) {
        VideoRemoteActivity.passFrame(callVideoFrame);
        return callVideoFrame;
    }
}
