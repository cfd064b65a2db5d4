// Stand-in for the EZVIZ open SDK's EZPMPlayPrivateTokenInfo (not served by any registry).
package com.videogo.openapi.bean;

public class EZPMPlayPrivateTokenInfo {
    public String token;
}
