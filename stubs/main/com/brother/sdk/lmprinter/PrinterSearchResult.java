// Stand-in for the Brother print SDK's PrinterSearchResult: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

import java.util.List;

public class PrinterSearchResult {
    private final PrinterSearchError error;
    private final List<Channel> channels;

    PrinterSearchResult(PrinterSearchError error, List<Channel> channels) {
        this.error = error;
        this.channels = channels;
    }

    public PrinterSearchError getError() {
        return error;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
