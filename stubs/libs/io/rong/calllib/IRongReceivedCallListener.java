// Stand-in for RongCloud CallLib's IRongReceivedCallListener (not served by any registry).
package io.rong.calllib;

public interface IRongReceivedCallListener {
    void onReceivedCall(RongCallSession session);

    void onCheckPermission(RongCallSession session);
}
