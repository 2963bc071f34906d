// Stand-in for the Brother print SDK's RJPrintSettings: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter.setting;

import com.brother.sdk.lmprinter.PrinterModel;

public class RJPrintSettings implements PrintImageSettings {
    public final PrinterModel printerModel;
    public String workPath;
    public PrintQuality printQuality;
    public ScaleMode scaleMode;
    public CustomPaperSize customPaperSize;

    public RJPrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }

    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    public void setPrintQuality(PrintQuality printQuality) {
        this.printQuality = printQuality;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setCustomPaperSize(CustomPaperSize customPaperSize) {
        this.customPaperSize = customPaperSize;
    }
}
