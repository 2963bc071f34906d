// Stand-in for the Zebra Link-OS SDK's ZebraPrinterFactory: the SDK is not served, and a printer is a device.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraPrinterFactory {
    public static ZebraPrinter getInstance(Connection connection)
            throws ConnectionException, ZebraPrinterLanguageUnknownException {
        connection.getPrinter();
        return new ZebraPrinter(connection);
    }
}
