// Stand-in for the Zebra Link-OS SDK's BluetoothDiscoverer: the SDK is not served, and a printer is a device.
package com.zebra.sdk.printer.discovery;

import android.content.Context;

import com.zebra.sdk.printer.StandInPrinter;

public class BluetoothDiscoverer {
    public static void findPrinters(Context context, DiscoveryHandler handler) {
        for (StandInPrinter printer : StandInPrinter.IN_REACH) {
            handler.foundPrinter(new DiscoveredPrinterBluetooth(printer.address, printer.friendlyName));
        }
        handler.discoveryFinished();
    }
}
