// Stand-in for the EZVIZ open SDK's ErrorInfo (not served by any registry): an error a player reports.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;
}
