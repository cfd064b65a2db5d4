// Stand-in for the EZVIZ open SDK's EZOpenSDKListener (not served by any registry): the local recording callback.
package com.videogo.openapi;

public class EZOpenSDKListener {
    public interface EZStreamDownloadCallback {
        void onSuccess(String filepath);

        void onError(EZStreamDownloadError code);
    }

    /** The stand-in's recordings do not fail once started, so no error is reported. */
    public enum EZStreamDownloadError {
    }
}
