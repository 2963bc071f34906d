// Stand-in for the Brother print SDK's PrinterBatteryStatus: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class PrinterBatteryStatus {
    public static class Fraction {
        private final int current;
        private final int max;

        Fraction(int current, int max) {
            this.current = current;
            this.max = max;
        }

        public int getCurrent() {
            return current;
        }

        public int getMax() {
            return max;
        }
    }

    private final Fraction chargeLevel;

    PrinterBatteryStatus(int current, int max) {
        this.chargeLevel = new Fraction(current, max);
    }

    public Fraction getChargeLevel() {
        return chargeLevel;
    }
}
