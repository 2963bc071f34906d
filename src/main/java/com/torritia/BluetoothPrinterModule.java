/*
 * Exposes Zebra Bluetooth printer operations to React Native JavaScript as promise-based methods:
 * discovering nearby printers, reading a printer's status, and sending a print job. The status and
 * print calls each open their own connection through getZebraPrinter, which returns a printer
 * bound to an open Bluetooth connection or null, and they close that connection before settling
 * the promise. Discovery runs asynchronously: the inner DiscoveryResult handler collects printers
 * as the SDK reports them and settles the promise when discovery finishes or fails. No connection
 * or printer is kept between calls.
 */
package com.torritia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;
import com.zebra.sdk.printer.discovery.BluetoothDiscoverer;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterBluetooth;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@ReactModule(name = BluetoothPrinterModule.NAME)
public class BluetoothPrinterModule extends ReactContextBaseJavaModule {
    /**
     * JavaScript looks the module up by this name; both the annotation and getName use it.
     */
    public static final String NAME = "BluetoothPrinter";

    public BluetoothPrinterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void findPrinters(Promise promise) {
        try {
            // This call only starts discovery. The handler settles the promise later, so only a
            // failure to start discovery is rejected here.
            BluetoothDiscoverer.findPrinters(this.getReactApplicationContext(), new DiscoveryResult(promise));
        } catch (Exception exception) {
            promise.reject("Error", exception);
        }
    }

    @ReactMethod
    private void checkPrinterStatus(String address, Promise promise) {
        // Null means the connection could not be opened or the printer language was not
        // recognised, and in both cases the connection is already closed.
        ZebraPrinter printer = getZebraPrinter(address);

        if (printer == null) {
            promise.reject("NOT_FOUND");
            return;
        }

        try {
            // The status is read over the open connection, which is then closed before the flags
            // are mapped to a string.
            PrinterStatus printerStatus = printer.getCurrentStatus();

            try {
                printer.getConnection().close();
            } catch (ConnectionException e) {
                promise.reject(e.getMessage());
            }

            // The first matching flag wins, so a printer that is both paused and out of paper
            // reports PAUSED.
            if (printerStatus.isReadyToPrint) {
                promise.resolve("READY");
            } else if (printerStatus.isPaused) {
                promise.resolve("PAUSED");
            } else if (printerStatus.isHeadOpen) {
                promise.resolve("HEAD_OPEN");
            } else if (printerStatus.isPaperOut) {
                promise.resolve("OUT_OF_PAPER");
            } else if (printerStatus.isHeadCold) {
                promise.resolve("HEAD_COLD");
            } else if (printerStatus.isHeadTooHot) {
                promise.resolve("HEAD_TOO_HOT");
            } else if (printerStatus.isPartialFormatInProgress) {
                promise.resolve("PARTIAL_FORMAT");
            } else if (printerStatus.isReceiveBufferFull) {
                promise.resolve("BUFFER_FULL");
            } else if (printerStatus.isRibbonOut) {
                promise.resolve("RIBBON OUT");
            } else {
                promise.resolve("UNKNOWN");
            }
        } catch (ConnectionException e) {
            // When the status read fails, the connection is still open, so the helper closes it;
            // the helper skips a connection that is already disconnected.
            closeConnection(printer.getConnection());
            promise.reject(e.getMessage());
        }
    }

    /**
     * Returns null, with the connection closed, when the connection fails to open or the printer
     * language is unknown; both are only logged. A non-null printer holds an open connection that
     * the caller must close.
     */
    private ZebraPrinter getZebraPrinter(String address) {
        Connection connection = new BluetoothConnection(address);
        ZebraPrinter printer = null;

        try {
            connection.open();

            if (connection.isConnected()) {
                printer = ZebraPrinterFactory.getInstance(connection);
            }
        } catch (ConnectionException e) {
            Log.i("getZebraPrinter", "Connection error:" + e.getMessage());
        } catch (ZebraPrinterLanguageUnknownException e) {
            Log.i("getZebraPrinter", "Unknown printer language:" + e.getMessage());
        }

        if (printer == null) {
            closeConnection(connection);
        }

        return printer;
    }

    /**
     * The close is attempted only while the connection is connected, and a failure is logged
     * rather than thrown, so callers can use this in cleanup paths.
     */
    private static void closeConnection(Connection connection) {
        try {
            if (connection.isConnected()) {
                connection.close();
            }
        } catch (ConnectionException e) {
            Log.i("closeConnection", "Connection error:" + e.getMessage());
        }
    }

    @ReactMethod
    private void print(String address, String type, String value, Promise promise) {
        ZebraPrinter printer = null;
        try {
            Log.i("print", "Address: " + address + ", format: " + type);

            // If getZebraPrinter returns null, the next call on printer throws, and the catch
            // below resolves false.
            printer = getZebraPrinter(address);

            // RAW and PDF payloads are sent to the printer unchanged, the same way as ZPL.
            if (type.equals("RAW") || type.equals("PDF")) {
                printer.sendCommand(value);
            } else if (type.equals("ZPL")) {
                printZPL(printer, value);
            } else if (type.equals("PNG")) {
                printPNG(printer, value);
            } else {
                // An unrecognised type resolves false without sending anything, and the finally
                // block still closes the connection.
                promise.resolve(false);
                return;
            }

            // A close failure here is caught below, so the job resolves false even though its data
            // was already sent.
            printer.getConnection().close();
        } catch (Exception e) {
            Log.e("print", "Printer Error:" + e.getMessage());
            promise.resolve(false);
            return;
        } finally {
            // Closes the connection on every path that left it open.
            if (printer != null) {
                closeConnection(printer.getConnection());
            }
        }

        // Reached only when both the send and the close succeeded.
        promise.resolve(true);
    }

    private void printZPL(ZebraPrinter printer, String value) throws ConnectionException {
            printer.sendCommand(value);
    }

    private void printPNG(ZebraPrinter printer, String value) throws ConnectionException {
        // The value must be Base64-encoded image bytes, and BitmapFactory accepts any image format
        // it supports, not only PNG.
        byte[] decodedString = Base64.decode(value, Base64.DEFAULT);
        Bitmap decoded = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        ZebraImageAndroid zebraImage = new ZebraImageAndroid(decoded);
        // The image is printed at position 0,0 with a fixed width and height of 812 by 1218, and
        // false tells the SDK that the image is not placed inside an existing format.
        printer.printImage(zebraImage, 0, 0, 812, 1218, false);
    }

    /**
     * A discovery callback tied to one promise; it accumulates the printers it is told about and
     * resolves or rejects that promise when the SDK reports the end of discovery or an error.
     */
    public class DiscoveryResult implements DiscoveryHandler {
        protected ArrayList<Map<String, String>> foundPrinterList;
        protected Promise promise;

        public DiscoveryResult(Promise promise) {
            this.promise = promise;
            this.foundPrinterList = new ArrayList<>();
        }

        public void foundPrinter(DiscoveredPrinter printer) {
            Map<String, String> item = new HashMap<>();
            item.put("address", printer.address);
            // Bluetooth discovery results carry a friendly name, which is read through the
            // Bluetooth subclass.
            item.put("friendlyName", ((DiscoveredPrinterBluetooth)printer).friendlyName);

            foundPrinterList.add(item);
        }

        @Override
        public void discoveryFinished() {
            // Convert foundPrinterList to JSON array
            List<JSONObject> jsonObjects = new ArrayList<>();

            for (Map<String, String> item : foundPrinterList) {
                jsonObjects.add(new JSONObject(item));
            }

            JSONArray jsonArray = new JSONArray(jsonObjects);

            // Resolves with a JSON string, not a native array. For example, two printers give a
            // two-element array of objects with address and friendlyName keys, and no printers
            // give "[]".
            this.promise.resolve(jsonArray.toString());
        }

        @Override
        public void discoveryError(String message) {
            // Rejects with the SDK's message as the error code, and any printers already collected
            // are dropped.
            this.promise.reject(message);
        }
    }
}
