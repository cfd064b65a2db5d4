// Stand-in for RongCloud RTC's RCRTCVideoStreamConfig (not served by any registry): the video settings of a call.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCVideoStreamConfig {
    public static class Builder {
        private RCRTCParamsType.RCRTCVideoResolution resolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_640;

        public static Builder create() {
            return new Builder();
        }

        public Builder setVideoResolution(RCRTCParamsType.RCRTCVideoResolution resolution) {
            this.resolution = resolution;
            return this;
        }

        /** The stand-in sends no frames, so the rate is not kept. */
        public Builder setVideoFps(RCRTCParamsType.RCRTCVideoFps fps) {
            return this;
        }

        public RCRTCParamsType.RCRTCVideoResolution getVideoResolution() {
            return resolution;
        }
    }
}
