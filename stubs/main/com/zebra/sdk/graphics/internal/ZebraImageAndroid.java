// Stand-in for the Zebra Link-OS SDK's ZebraImageAndroid: the SDK is not served, and a printer is a device.
package com.zebra.sdk.graphics.internal;

import android.graphics.Bitmap;

public class ZebraImageAndroid {
    public final Bitmap bitmap;

    public ZebraImageAndroid(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
