// Stand-in for RongCloud CallLib's CallVideoFrame (not served by any registry): the stand-in carries no media,
// so a frame holds nothing.
package io.rong.calllib;

public class CallVideoFrame {
}
