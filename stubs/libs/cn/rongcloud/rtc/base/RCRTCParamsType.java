// Stand-in for RongCloud RTC's RCRTCParamsType (not served by any registry): video resolutions and frame rates.
package cn.rongcloud.rtc.base;

public class RCRTCParamsType {
    public enum RCRTCVideoResolution {
        /**
         * One resolution only, where RongCloud's enum has many.
         */
        RESOLUTION_480_640(480, 640);

        public final int width;
        public final int height;

        RCRTCVideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum RCRTCVideoFps {
        Fps_15
    }
}
