// Stand-in for the Brother print SDK's PrinterStatus: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class PrinterStatus {
    public enum ErrorCode { NoError, CoverOpen, NoPaper }

    private final StandInPrinter printer;

    PrinterStatus(StandInPrinter printer) {
        this.printer = printer;
    }

    public PrinterModel getModel() {
        return PrinterModel.valueOf(printer.modelName.replace('-', '_'));
    }

    public ErrorCode getErrorCode() {
        return printer.errorCode;
    }

    /** Null for a printer without a battery. */
    public PrinterBatteryStatus getBatteryStatus() {
        return printer.hasBattery ? new PrinterBatteryStatus(printer.batteryCurrent, printer.batteryMax) : null;
    }
}
