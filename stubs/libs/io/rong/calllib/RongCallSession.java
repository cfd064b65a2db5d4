// Stand-in for RongCloud CallLib's RongCallSession (not served by any registry): one call.
package io.rong.calllib;

import android.os.Parcel;
import android.os.Parcelable;

public class RongCallSession implements Parcelable {
    private final String callId;
    final String targetId;
    RongCallCommon.CallMediaType mediaType;

    RongCallSession(String callId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public String getCallId() {
        return callId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the call id, target id and media type are parcelled here, while RongCloud's real
     * session also carries the caller and the participant list.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(callId);
        out.writeString(targetId);
        out.writeString(mediaType.name());
    }

    public static final Creator<RongCallSession> CREATOR = new Creator<RongCallSession>() {
        @Override
        public RongCallSession createFromParcel(Parcel in) {
            return new RongCallSession(in.readString(), in.readString(),
                    RongCallCommon.CallMediaType.valueOf(in.readString()));
        }

        @Override
        public RongCallSession[] newArray(int size) {
            return new RongCallSession[size];
        }
    };
}
