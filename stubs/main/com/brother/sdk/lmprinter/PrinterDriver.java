// Stand-in for the Brother print SDK's PrinterDriver: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

import android.graphics.Bitmap;

import com.brother.sdk.lmprinter.setting.PrintImageSettings;

public class PrinterDriver {
    private final StandInPrinter printer;
    private boolean open = true;

    PrinterDriver(StandInPrinter printer) {
        this.printer = printer;
    }

    public void closeChannel() {
        open = false;
    }

    public GetStatusResult getPrinterStatus() {
        if (!open) {
            return new GetStatusResult(new GetStatusError(GetStatusError.ErrorCode.ChannelNotOpen), null);
        }
        return new GetStatusResult(new GetStatusError(GetStatusError.ErrorCode.NoError), new PrinterStatus(printer));
    }

    /** The printer keeps a copy of the image, as the caller may recycle it once this returns. */
    public PrintError printImage(Bitmap image, PrintImageSettings settings) {
        if (!open) {
            return new PrintError(PrintError.ErrorCode.ChannelNotOpen);
        }
        printer.printed.add(new StandInPrinter.Printed(image.copy(image.getConfig(), false), settings));
        return new PrintError(PrintError.ErrorCode.NoError);
    }
}
