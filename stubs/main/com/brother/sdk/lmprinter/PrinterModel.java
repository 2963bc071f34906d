// Stand-in for the Brother print SDK's PrinterModel: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public enum PrinterModel {
    RJ_4230B(203), RJ_4250WB(203);

    final double dpi;

    PrinterModel(double dpi) {
        this.dpi = dpi;
    }
}
