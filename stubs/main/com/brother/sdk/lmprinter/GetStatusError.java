// Stand-in for the Brother print SDK's GetStatusError: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class GetStatusError {
    public enum ErrorCode { NoError, ChannelNotOpen }

    private final ErrorCode code;

    GetStatusError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
