// Stand-in for a Zebra Bluetooth printer in reach, not a class of the SDK: a test or the README's example adds
// printers to IN_REACH and sets their status flags; each keeps the commands and images it received and counts the
// connections left open to it.
package com.zebra.sdk.printer;

import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

import java.util.ArrayList;
import java.util.List;

public class StandInPrinter {
    public static final List<StandInPrinter> IN_REACH = new ArrayList<>();

    public record Image(ZebraImageAndroid image, int x, int y, int width, int height) {
    }

    public final String address;
    public final String friendlyName;
    public final PrinterStatus status = new PrinterStatus();
    public final List<String> commands = new ArrayList<>();
    public final List<Image> images = new ArrayList<>();
    public int openConnections;

    public StandInPrinter(String address, String friendlyName) {
        this.address = address;
        this.friendlyName = friendlyName;
        status.isReadyToPrint = true;
    }
}
