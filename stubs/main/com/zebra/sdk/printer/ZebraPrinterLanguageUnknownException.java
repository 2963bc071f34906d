// Stand-in for the Zebra Link-OS SDK's ZebraPrinterLanguageUnknownException: the SDK is not served, and a printer is a device.
package com.zebra.sdk.printer;

public class ZebraPrinterLanguageUnknownException extends Exception {
}
