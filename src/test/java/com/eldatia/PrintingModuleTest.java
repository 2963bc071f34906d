/*
 * Drives PrintingModule through the bridge against StandInPrinter objects in the static IN_REACH
 * list: two network and two Bluetooth printers, one of each model per transport. Before each test
 * the list is refilled and the app started anew. Tests that need a driver connect first, then
 * check what the printer recorded in printed, or what the promise or callback received, for
 * success and for each error code passed on.
 */
package com.eldatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.brother.sdk.lmprinter.PrinterModel;
import com.brother.sdk.lmprinter.PrinterStatus;
import com.brother.sdk.lmprinter.StandInPrinter;
import com.brother.sdk.lmprinter.setting.CustomPaperSize;
import com.brother.sdk.lmprinter.setting.PrintImageSettings;
import com.brother.sdk.lmprinter.setting.RJPrintSettings;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrintingModuleTest {
    private final StandInPrinter wifiPrinter = new StandInPrinter("127.0.0.2", false, "RJ-4250WB");
    private final StandInPrinter bluetoothPrinter = new StandInPrinter("00:11:22:33:44:55", true, "RJ-4230B");
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * Each callback invocation appends its argument array, so calls.get(i)[j] is argument j of the
     * i-th call.
     */
    private final Callback callback = calls::add;
    private ReactContext react;

    @Before
    public void startWithPrintersInReach() {
        // IN_REACH is static and outlives each test, so it is emptied before refilling.
        StandInPrinter.IN_REACH.clear();
        StandInPrinter.IN_REACH.addAll(List.of(wifiPrinter, bluetoothPrinter,
                new StandInPrinter("127.0.0.3", false, "RJ-4230B"), new StandInPrinter("00:11:22:33:44:66", true, "RJ-4250WB")));
        react = MainActivityTest.startApp();
    }

    private PromiseImpl call(String method, Object... args) throws Exception {
        return MainActivityTest.callWithPromise(react, "PrintingModule", method, args);
    }

    private void connect(StandInPrinter printer) throws Exception {
        // The promise resolves with the open error's code name, and "NoError" means a driver was
        // created.
        assertEquals("NoError", call("connectToBrotherPrinter", printer.address, printer.bluetooth).value);
    }

    private static String base64Png(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // DEFAULT wraps the text with line breaks, so the module has to decode line-wrapped input.
        return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
    }

    @Test
    public void wifiSearchCallsBackOnceWithEveryNetworkPrinter() throws Exception {
        react.callNativeMethod("PrintingModule", "startSearchWiFiPrinter", callback);

        // The callback runs once with the whole list, even though PrinterSearcher hands the
        // printers over one at a time.
        assertEquals(1, calls.size());
        assertEquals(List.of(Map.of("modelName", "Brother RJ-4250WB", "printerAddress", "127.0.0.2"),
                Map.of("modelName", "Brother RJ-4230B", "printerAddress", "127.0.0.3")), calls.get(0)[1]);
    }

    @Test
    public void bluetoothSearchListsEachPairedPrinterOrGivesTheSearchError() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        react.callNativeMethod("PrintingModule", "startSearchBluetoothPrinter", callback);
        shadowOf(adapter).setEnabled(false);
        react.callNativeMethod("PrintingModule", "startSearchBluetoothPrinter", callback);

        assertEquals(List.of(Map.of("modelName", "Brother RJ-4230B", "printerAddress", "00:11:22:33:44:55"),
                Map.of("modelName", "Brother RJ-4250WB", "printerAddress", "00:11:22:33:44:66")), calls.get(0)[1]);
        // With Bluetooth off, the error name comes first and the list is null.
        assertArrayEquals(new Object[] {"InterfaceInactive", null}, calls.get(1));
    }

    @Test
    public void connectSetsThe4x6DieCutSettingsForTheModelOrGivesTheOpenErrorForAnAddressNoPrinterAnswers() throws Exception {
        // A Bluetooth printer's address opened as a network channel fails, because openChannel
        // matches the transport as well as the address.
        assertEquals("OpenStreamFailure", call("connectToBrotherPrinter", "00:11:22:33:44:55", false).value);
        connect(wifiPrinter);
        connect(bluetoothPrinter);
        // The label is read from the Bluetooth printer, the one connected last.
        call("printSimpleBarcodeLabel", "42");

        RJPrintSettings settings = (RJPrintSettings) bluetoothPrinter.printed.get(0).settings();
        // The settings carry the model of the printer connected last, RJ-4230B, not the network
        // printer's model.
        assertEquals(PrinterModel.RJ_4230B, settings.printerModel);
        assertEquals(PrintImageSettings.PrintQuality.Best, settings.printQuality);
        assertEquals(PrintImageSettings.ScaleMode.FitPaperAspect, settings.scaleMode);
        assertEquals(react.getCacheDir().getAbsolutePath(), settings.workPath);
        CustomPaperSize paper = settings.customPaperSize;
        // The paper is four by six inches with a half-inch gap, compared exactly since the delta
        // is 0.
        assertArrayEquals(new float[] {4, 6, 0.5f}, new float[] {paper.width, paper.length, paper.gapLength}, 0);
        assertEquals(CustomPaperSize.Unit.Inch, paper.unit);
    }

    @Test
    public void afterClosingTheChannelPrintingReportsThePrinterError() throws Exception {
        connect(wifiPrinter);
        // This takes no callback or promise. The driver is kept, since printing then gives
        // PRINT_ERROR rather than PRINTER_DRIVER_NULL.
        react.callNativeMethod("PrintingModule", "closePrinterChannel");

        PromiseImpl printed = call("printSimpleBarcodeLabel", "42");

        assertEquals("PRINT_ERROR", printed.code);
        assertTrue(wifiPrinter.printed.isEmpty());
    }

    @Test
    public void statusGivesThePrinterErrorCode() throws Exception {
        connect(wifiPrinter);
        // This is set after connecting. PrinterStatus reads the printer's fields when asked, so
        // the change shows.
        wifiPrinter.errorCode = PrinterStatus.ErrorCode.CoverOpen;

        react.callNativeMethod("PrintingModule", "getPrinterStatus", callback);

        assertArrayEquals(new Object[] {null, "CoverOpen"}, calls.get(0));
    }

    @Test
    public void batteryGivesTruncatedPercentageOrTheError() throws Exception {
        connect(wifiPrinter);
        wifiPrinter.batteryCurrent = 2;
        wifiPrinter.batteryMax = 3;
        react.callNativeMethod("PrintingModule", "getPrinterBatteryStatus", callback);
        wifiPrinter.batteryMax = 0;
        react.callNativeMethod("PrintingModule", "getPrinterBatteryStatus", callback);
        wifiPrinter.hasBattery = false;
        react.callNativeMethod("PrintingModule", "getPrinterBatteryStatus", callback);
        react.callNativeMethod("PrintingModule", "closePrinterChannel");
        react.callNativeMethod("PrintingModule", "getPrinterBatteryStatus", callback);

        // 2 of 3 is 66.67 percent, truncated to 66, followed by the status error name.
        assertArrayEquals(new Object[] {null, 66, "NoError"}, calls.get(0));
        // A zero maximum yields the message alone, with no level.
        assertArrayEquals(new Object[] {"Could not retrieve battery status", null}, calls.get(1));
        // Without a battery, the first argument is some String, and its text is not pinned.
        assertEquals(String.class, calls.get(2)[0].getClass());
        // After closing, the level is null and the third argument names the status error.
        assertArrayEquals(new Object[] {null, null, "ChannelNotOpen"}, calls.get(3));
    }

    @Test
    public void base64PngAndPdfReachThePrinterAndBadInputIsRejected() throws Exception {
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        String png = base64Png(image);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage(new PDRectangle(100, 50)));
            document.save(pdf);
        }
        // Before any connect there is no driver, so printing is refused.
        assertEquals("PRINTER_DRIVER_NULL", call("printBase64String", png, "PNG").code);
        connect(wifiPrinter);

        assertEquals("Successfully printed base64 string", call("printBase64String", png, "PNG").value);
        // Lower-case "pdf" is accepted, and it becomes the second printed image.
        call("printBase64String", Base64.encodeToString(pdf.toByteArray(), Base64.DEFAULT), "pdf");
        // Dropping the first 8 characters removes 6 bytes, so what decodes is no longer an image.
        assertEquals("INVALID_BASE64", call("printBase64String", base64Png(image).substring(8), "PNG").code);
        assertEquals("INVALID_BASE64", call("printBase64String", png, "GIF").code);

        Bitmap printedPng = wifiPrinter.printed.get(0).image();
        // Reading (29, 19) also needs the printed copy to be at least 30 by 20 pixels.
        assertEquals(Color.RED, printedPng.getPixel(29, 19));
        Bitmap printedPdf = wifiPrinter.printed.get(1).image();
        // The 100 by 50 point page renders at 4 pixels per point, giving 400 by 200, and its
        // centre stays white.
        assertEquals(List.of(400, 200, Color.WHITE), List.of(printedPdf.getWidth(), printedPdf.getHeight(),
                printedPdf.getPixel(200, 100)));
        assertEquals(2, wifiPrinter.printed.size());
    }

    @Test
    public void barcodeLabelIsA4x6BitmapAtTheModelDpiWithTheBarsTurned() throws Exception {
        connect(wifiPrinter);

        assertEquals("Successfully printed barcode: 0123456789", call("printSimpleBarcodeLabel", "0123456789").value);

        Bitmap label = wifiPrinter.printed.get(0).image();
        // This is 4 by 6 inches at the model's 203 dpi: 4 × 203 = 812 and 6 × 203 = 1218.
        assertEquals(List.of(812, 1218), List.of(label.getWidth(), label.getHeight()));
        int changesDown = 0;
        for (int y = 1; y < 1218; y++) {
            // Walking down the centre column crosses the bars, so the colour changes many times.
            changesDown += label.getPixel(406, y) != label.getPixel(406, y - 1) ? 1 : 0;
        }
        assertTrue(changesDown > 20);
        for (int x = 300; x < 500; x++) {
            // Along the middle row the colour never changes, so the bars lie across the label, a
            // quarter turn from upright.
            assertEquals(label.getPixel(300, 609), label.getPixel(x, 609));
        }
    }
}
