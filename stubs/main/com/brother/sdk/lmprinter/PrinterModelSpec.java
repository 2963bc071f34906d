// Stand-in for the Brother print SDK's PrinterModelSpec: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class PrinterModelSpec {
    private final PrinterModel model;

    public PrinterModelSpec(PrinterModel model) {
        this.model = model;
    }

    public double getXdpi() {
        return model.dpi;
    }

    public double getYdpi() {
        return model.dpi;
    }
}
