// Stand-in for the Brother print SDK's CustomPaperSize: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter.setting;

public class CustomPaperSize {
    /**
     * This stub has Inch only, whereas the SDK's Unit also has Mm for millimetres.
     */
    public enum Unit { Inch }

    public static class Margins {
        public final float top;
        public final float left;
        public final float bottom;
        public final float right;

        public Margins(float top, float left, float bottom, float right) {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
        }
    }

    public final float width;
    public final float length;
    public final Margins margins;
    public final float gapLength;
    public final Unit unit;

    private CustomPaperSize(float width, float length, Margins margins, float gapLength, Unit unit) {
        this.width = width;
        this.length = length;
        this.margins = margins;
        this.gapLength = gapLength;
        this.unit = unit;
    }

    public static CustomPaperSize newDieCutPaperSize(float width, float length, Margins margins, float gapLength,
                                                     Unit unit) {
        return new CustomPaperSize(width, length, margins, gapLength, unit);
    }
}
