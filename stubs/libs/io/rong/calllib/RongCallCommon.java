// Stand-in for RongCloud CallLib's RongCallCommon (not served by any registry): the call enums.
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO,
        VIDEO
    }

    public enum CallDisconnectedReason {
        CANCEL,
        REJECT,
        HANGUP,
        NO_RESPONSE,
        NETWORK_ERROR,
        SERVICE_NOT_OPENED,
        REMOTE_CANCEL,
        REMOTE_REJECT,
        REMOTE_HANGUP,
        REMOTE_BUSY_LINE,
        REMOTE_NO_RESPONSE,
        REMOTE_NETWORK_ERROR
    }

    /** The stand-in reports no errors. */
    public enum CallErrorCode {
    }
}
