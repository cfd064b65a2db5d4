// Stand-in for RongCloud CallLib's IVideoFrameListener (not served by any registry).
package io.rong.calllib;

public interface IVideoFrameListener {
    CallVideoFrame processVideoFrame(CallVideoFrame frame);
}
