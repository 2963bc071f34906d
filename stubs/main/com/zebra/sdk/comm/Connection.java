// Stand-in for the Zebra Link-OS SDK's Connection: the SDK is not served, and a printer is a device.
package com.zebra.sdk.comm;

import com.zebra.sdk.printer.StandInPrinter;

public interface Connection {
    void open() throws ConnectionException;

    boolean isConnected();

    void close() throws ConnectionException;

    /** Stand-in only: the printer at the other end, while the connection is open. */
    StandInPrinter getPrinter() throws ConnectionException;
}
