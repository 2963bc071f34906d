// Stand-in for the Zebra Link-OS SDK's DiscoveryHandler: the SDK is not served, and a printer is a device.
package com.zebra.sdk.printer.discovery;

public interface DiscoveryHandler {
    void foundPrinter(DiscoveredPrinter printer);

    void discoveryFinished();

    void discoveryError(String message);
}
