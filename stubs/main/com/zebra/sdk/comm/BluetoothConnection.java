// Stand-in for the Zebra Link-OS SDK's BluetoothConnection: the SDK is not served, and a printer is a device.
package com.zebra.sdk.comm;

import com.zebra.sdk.printer.StandInPrinter;

public class BluetoothConnection implements Connection {
    private final String macAddress;
    private StandInPrinter printer;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * In this stub, opening only looks the address up in IN_REACH and makes no Bluetooth link,
     * unlike the SDK, which connects to the device.
     */
    @Override
    public void open() throws ConnectionException {
        for (StandInPrinter inReach : StandInPrinter.IN_REACH) {
            if (inReach.address.equals(macAddress)) {
                printer = inReach;
                printer.openConnections++;
                return;
            }
        }
        throw new ConnectionException("No printer answers at " + macAddress);
    }

    @Override
    public boolean isConnected() {
        return printer != null;
    }

    @Override
    public void close() {
        if (printer != null) {
            printer.openConnections--;
        }
        printer = null;
    }

    @Override
    public StandInPrinter getPrinter() throws ConnectionException {
        if (printer == null) {
            throw new ConnectionException("The connection is closed");
        }
        return printer;
    }
}
