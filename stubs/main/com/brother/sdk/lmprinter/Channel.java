// Stand-in for the Brother print SDK's Channel: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

import android.bluetooth.BluetoothAdapter;

import java.util.EnumMap;
import java.util.Map;

public class Channel {
    public enum ExtraInfoKey { ModelName }

    private final String channelInfo;
    final boolean bluetooth;
    private final Map<ExtraInfoKey, String> extraInfo = new EnumMap<>(ExtraInfoKey.class);

    private Channel(String channelInfo, boolean bluetooth) {
        this.channelInfo = channelInfo;
        this.bluetooth = bluetooth;
    }

    static Channel of(StandInPrinter printer) {
        Channel channel = new Channel(printer.address, printer.bluetooth);
        channel.extraInfo.put(ExtraInfoKey.ModelName, printer.modelName);
        return channel;
    }

    public static Channel newWifiChannel(String ipAddress) {
        return new Channel(ipAddress, false);
    }

    /**
     * This stub ignores the adapter argument, whereas the SDK's channel connects through the
     * adapter it is given.
     */
    public static Channel newBluetoothChannel(String macAddress, BluetoothAdapter adapter) {
        return new Channel(macAddress, true);
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public Map<ExtraInfoKey, String> getExtraInfo() {
        return extraInfo;
    }
}
