// Stand-in for the Brother print SDK's PrintImageSettings: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter.setting;

public interface PrintImageSettings {
    enum PrintQuality { Best }

    enum ScaleMode { FitPaperAspect }
}
