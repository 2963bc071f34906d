/*
 * Checks the BluetoothPrinter module through the bridge against the StandInPrinter of
 * com.zebra.sdk.printer. Its static IN_REACH list is emptied before each test, so a printer is
 * found only once a test adds it. The call helper turns a rejection into "rejected " plus its
 * message, which lets resolved values and rejections share one list.
 */
package com.torritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.util.Base64;

import com.eldatia.MainActivityTest;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.zebra.sdk.printer.StandInPrinter;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterModuleTest {
    private final StandInPrinter printer = new StandInPrinter("AC:3F:A4:00:00:01", "XXZEB1");
    private ReactContext react;

    @Before
    public void startWithNoPrinterInReach() {
        StandInPrinter.IN_REACH.clear();
        react = MainActivityTest.startApp();
    }

    private Object call(String method, Object... args) throws Exception {
        PromiseImpl promise = MainActivityTest.callWithPromise(react, "BluetoothPrinter", method, args);
        // A rejection with message NOT_FOUND becomes "rejected NOT_FOUND".
        return promise.rejected ? "rejected " + promise.message : promise.value;
    }

    @Test
    public void findPrintersGivesAJsonStringOfThePrintersInReach() throws Exception {
        // With nothing in reach, the result is the string "[]", not an empty array.
        assertEquals("[]", call("findPrinters"));
        StandInPrinter.IN_REACH.add(printer);

        JSONArray found = new JSONArray((String) call("findPrinters"));

        assertEquals(1, found.length());
        assertEquals("AC:3F:A4:00:00:01", found.getJSONObject(0).getString("address"));
        assertEquals("XXZEB1", found.getJSONObject(0).getString("friendlyName"));
    }

    @Test
    public void statusIsReadyOrTheFirstFlagOrNotFound() throws Exception {
        StandInPrinter.IN_REACH.add(printer);
        List<Object> statuses = new ArrayList<>();
        statuses.add(call("checkPrinterStatus", printer.address));
        printer.status.isReadyToPrint = false;
        printer.status.isPaperOut = true;
        statuses.add(call("checkPrinterStatus", printer.address));
        printer.status.isPaused = true;
        // With paper out and paused both set, the answer is PAUSED, so pause is checked ahead of
        // paper.
        statuses.add(call("checkPrinterStatus", printer.address));
        statuses.add(call("checkPrinterStatus", "AC:3F:A4:00:00:02"));

        assertEquals(List.of("READY", "OUT_OF_PAPER", "PAUSED", "rejected NOT_FOUND"), statuses);
    }

    @Test
    public void printSendsCommandsAndImagesOrGivesFalse() throws Exception {
        StandInPrinter.IN_REACH.add(printer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        List<Object> results = new ArrayList<>();
        for (String type : new String[] {"ZPL", "RAW", "PDF"}) {
            // ZPL, RAW and PDF alike pass the text through as commands, for example "^XAZPL^XZ".
            results.add(call("print", printer.address, type, "^XA" + type + "^XZ"));
        }
        results.add(call("print", printer.address, "PNG", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)));
        // "A" is not usable PNG data, and EPL is not a type the module takes, so both give false.
        results.add(call("print", printer.address, "PNG", "A"));
        results.add(call("print", printer.address, "EPL", "N"));
        results.add(call("print", "AC:3F:A4:00:00:02", "ZPL", "^XA^XZ"));

        assertEquals(List.of(true, true, true, true, false, false, false), results);
        // No connection is left open after any of the seven calls.
        assertEquals(0, printer.openConnections);
        // Only the three text types reach commands. The PNG goes to images, and the rejected calls
        // send nothing.
        assertEquals(List.of("^XAZPL^XZ", "^XARAW^XZ", "^XAPDF^XZ"), printer.commands);
        StandInPrinter.Image image = printer.images.get(0);
        // The 10 by 10 image is drawn at (0, 0) over 812 by 1218 dots.
        assertEquals(List.of(0, 0, 812, 1218), List.of(image.x(), image.y(), image.width(), image.height()));
        assertNotNull(image.image().bitmap);
    }
}
