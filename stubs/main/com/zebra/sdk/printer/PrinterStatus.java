// Stand-in for the Zebra Link-OS SDK's PrinterStatus: the SDK is not served, and a printer is a device.
package com.zebra.sdk.printer;

public class PrinterStatus {
    public boolean isReadyToPrint;
    public boolean isPaused;
    public boolean isHeadOpen;
    public boolean isPaperOut;
    public boolean isHeadCold;
    public boolean isHeadTooHot;
    public boolean isPartialFormatInProgress;
    public boolean isReceiveBufferFull;
    public boolean isRibbonOut;
}
