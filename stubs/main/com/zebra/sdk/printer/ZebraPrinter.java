// Stand-in for the Zebra Link-OS SDK's ZebraPrinter: the SDK is not served, and a printer is a device.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

public class ZebraPrinter {
    private final Connection connection;

    ZebraPrinter(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public PrinterStatus getCurrentStatus() throws ConnectionException {
        return connection.getPrinter().status;
    }

    public void sendCommand(String command) throws ConnectionException {
        connection.getPrinter().commands.add(command);
    }

    /**
     * In this stub, insideFormat is ignored and the image is only recorded, unlike the SDK, which
     * sends the image to the printer.
     */
    public void printImage(ZebraImageAndroid image, int x, int y, int width, int height, boolean insideFormat)
            throws ConnectionException {
        connection.getPrinter().images.add(new StandInPrinter.Image(image, x, y, width, height));
    }
}
