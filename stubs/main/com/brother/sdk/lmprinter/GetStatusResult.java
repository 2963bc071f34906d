// Stand-in for the Brother print SDK's GetStatusResult: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class GetStatusResult {
    private final GetStatusError error;
    private final PrinterStatus printerStatus;

    GetStatusResult(GetStatusError error, PrinterStatus printerStatus) {
        this.error = error;
        this.printerStatus = printerStatus;
    }

    public GetStatusError getError() {
        return error;
    }

    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }
}
