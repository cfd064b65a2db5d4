// Stand-in for the EZVIZ open SDK's InnerException (not served by any registry).
package com.videogo.exception;

public class InnerException extends BaseException {
    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}
