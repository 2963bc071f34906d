// Stand-in for the Brother print SDK's PrinterSearcher: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PrinterSearcher {
    public static void startNetworkSearch(Context context, NetworkSearchOption option, Consumer<Channel> callback) {
        channelsInReach(false).forEach(callback);
    }

    /** Reports the paired printers in reach, or InterfaceInactive when the host's Bluetooth is off. */
    public static PrinterSearchResult startBluetoothSearch(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return new PrinterSearchResult(new PrinterSearchError(PrinterSearchError.ErrorCode.InterfaceInactive),
                    new ArrayList<>());
        }
        return new PrinterSearchResult(new PrinterSearchError(PrinterSearchError.ErrorCode.NoError), channelsInReach(true));
    }

    private static List<Channel> channelsInReach(boolean bluetooth) {
        List<Channel> channels = new ArrayList<>();
        for (StandInPrinter printer : StandInPrinter.IN_REACH) {
            if (printer.bluetooth == bluetooth) {
                channels.add(Channel.of(printer));
            }
        }
        return channels;
    }
}
