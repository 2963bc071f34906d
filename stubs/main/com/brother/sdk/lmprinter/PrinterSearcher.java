// Stand-in for the Brother print SDK's PrinterSearcher: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PrinterSearcher {
    public static void startNetworkSearch(Context context, NetworkSearchOption option, Consumer<Channel> callback) {
        for (StandInPrinter printer : StandInPrinter.IN_REACH) {
            if (!printer.bluetooth) {
                callback.accept(Channel.of(printer));
            }
        }
    }

    /** Reports the paired printers in reach, or InterfaceInactive when the host's Bluetooth is off. */
    public static PrinterSearchResult startBluetoothSearch(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<Channel> channels = new ArrayList<>();
        if (adapter == null || !adapter.isEnabled()) {
            return new PrinterSearchResult(new PrinterSearchError(PrinterSearchError.ErrorCode.InterfaceInactive), channels);
        }
        for (StandInPrinter printer : StandInPrinter.IN_REACH) {
            if (printer.bluetooth) {
                channels.add(Channel.of(printer));
            }
        }
        return new PrinterSearchResult(new PrinterSearchError(PrinterSearchError.ErrorCode.NoError), channels);
    }
}
