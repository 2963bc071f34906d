// Stand-in for the Brother print SDK's PrinterDriverGenerateResult: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class PrinterDriverGenerateResult {
    private final PrinterDriver driver;
    private final OpenChannelError error;

    PrinterDriverGenerateResult(PrinterDriver driver, OpenChannelError error) {
        this.driver = driver;
        this.error = error;
    }

    public PrinterDriver getDriver() {
        return driver;
    }

    public OpenChannelError getError() {
        return error;
    }
}
