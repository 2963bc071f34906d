// Stand-in for the Brother print SDK's NetworkSearchOption: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class NetworkSearchOption {
    public NetworkSearchOption(double searchDuration, boolean isTethering) {
    }
}
