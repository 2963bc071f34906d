// Stand-in for the Brother print SDK's PrinterSearchError: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class PrinterSearchError {
    public enum ErrorCode { NoError, InterfaceInactive }

    private final ErrorCode code;

    PrinterSearchError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
