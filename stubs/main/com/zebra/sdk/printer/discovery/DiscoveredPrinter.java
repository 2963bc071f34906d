// Stand-in for the Zebra Link-OS SDK's DiscoveredPrinter: the SDK is not served, and a printer is a device.
package com.zebra.sdk.printer.discovery;

public class DiscoveredPrinter {
    public final String address;

    public DiscoveredPrinter(String address) {
        this.address = address;
    }
}
