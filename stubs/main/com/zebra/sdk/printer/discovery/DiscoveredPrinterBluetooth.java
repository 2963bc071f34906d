// Stand-in for the Zebra Link-OS SDK's DiscoveredPrinterBluetooth: the SDK is not served, and a printer is a device.
package com.zebra.sdk.printer.discovery;

public class DiscoveredPrinterBluetooth extends DiscoveredPrinter {
    public final String friendlyName;

    public DiscoveredPrinterBluetooth(String address, String friendlyName) {
        super(address);
        this.friendlyName = friendlyName;
    }
}
