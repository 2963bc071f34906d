// Stand-in for the Brother print SDK's PrintError: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class PrintError {
    public enum ErrorCode { NoError, ChannelNotOpen }

    private final ErrorCode code;

    PrintError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getErrorDescription() {
        return code == ErrorCode.NoError ? "" : "The printer's channel is not open";
    }
}
