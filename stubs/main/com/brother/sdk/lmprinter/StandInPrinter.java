// Stand-in for a Brother printer in reach, not a class of the SDK: a test or the README's example adds printers to
// IN_REACH and sets their state; each keeps what it printed.
package com.brother.sdk.lmprinter;

import android.graphics.Bitmap;

import com.brother.sdk.lmprinter.setting.PrintImageSettings;

import java.util.ArrayList;
import java.util.List;

public class StandInPrinter {
    public static final List<StandInPrinter> IN_REACH = new ArrayList<>();

    public record Printed(Bitmap image, PrintImageSettings settings) {
    }

    public final String address;
    public final boolean bluetooth;
    public final String modelName;
    public PrinterStatus.ErrorCode errorCode = PrinterStatus.ErrorCode.NoError;
    public int batteryCurrent = 1;
    public int batteryMax = 1;
    public boolean hasBattery = true;
    public final List<Printed> printed = new ArrayList<>();

    public StandInPrinter(String address, boolean bluetooth, String modelName) {
        this.address = address;
        this.bluetooth = bluetooth;
        this.modelName = modelName;
    }
}
