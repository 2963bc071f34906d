package com.eldatia;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.brother.sdk.lmprinter.Channel;
import com.brother.sdk.lmprinter.GetStatusError;
import com.brother.sdk.lmprinter.GetStatusResult;
import com.brother.sdk.lmprinter.NetworkSearchOption;
import com.brother.sdk.lmprinter.OpenChannelError;
import com.brother.sdk.lmprinter.PrintError;
import com.brother.sdk.lmprinter.PrinterBatteryStatus;
import com.brother.sdk.lmprinter.PrinterDriver;
import com.brother.sdk.lmprinter.PrinterDriverGenerateResult;
import com.brother.sdk.lmprinter.PrinterDriverGenerator;
import com.brother.sdk.lmprinter.PrinterModel;
import com.brother.sdk.lmprinter.PrinterModelSpec;
import com.brother.sdk.lmprinter.PrinterSearchError;
import com.brother.sdk.lmprinter.PrinterSearchResult;
import com.brother.sdk.lmprinter.PrinterSearcher;
import com.brother.sdk.lmprinter.PrinterStatus;
import com.brother.sdk.lmprinter.setting.CustomPaperSize;
import com.brother.sdk.lmprinter.setting.PrintImageSettings;
import com.brother.sdk.lmprinter.setting.RJPrintSettings;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Holds one printer connection per module. connectToBrotherPrinter sets printerDriver,
 * printerModel and printSettings; the print methods reject until then.
 */
public class PrintingModule extends ReactContextBaseJavaModule {
    private static final String TAG = "PrintingModule";
    /**
     * Static, so it holds the context of the most recently constructed module.
     */
    private static ReactApplicationContext reactContext;
    // Brother printer page size (4x6 label)
    private static final float PAPER_WIDTH_INCHES = 4.0f;
    private static final float PAPER_LENGTH_INCHES = 6.0f;

  // Gap between die-cut labels
  private static final float GAP_LENGTH_INCHES = 0.5f;

  /**
   * Zero margins on all four sides, so the image may use the whole 4x6 label.
   */
  private static final CustomPaperSize.Margins MARGINS = new CustomPaperSize.Margins(0, 0, 0, 0);

  private RJPrintSettings printSettings;
  private PrinterDriver printerDriver;
  private PrinterModel printerModel;

  PrintingModule(ReactApplicationContext context) {
    super(context);
    reactContext = context;
  }

    @NonNull
    @Override
    public String getName() {
        return "PrintingModule";
    }

    /**
     * Start searching for Brother printers over the network.
     */
    @ReactMethod
    public void startSearchWiFiPrinter(Callback callback) {
      try {
        NetworkSearchOption option = new NetworkSearchOption(10, false);
        // Create a writable array holding one map per printer
        WritableArray printersArray = Arguments.createArray();
        // The search blocks for the option's duration. Each discovered channel is added to the
        // array, with "Brother " prefixed to the reported model name; a bridge callback may only
        // be invoked once, so the array is sent back when the search ends.
        PrinterSearcher.startNetworkSearch(reactContext, option, channel -> {
          String modelName = "Brother " + channel.getExtraInfo().get(Channel.ExtraInfoKey.ModelName);
          String printerAddress = channel.getChannelInfo();

          Log.d(TAG, "Model: " + modelName + ", IP Address: " + printerAddress);

          // Create a dynamic map to store model name and printer address
          WritableMap printerMap = Arguments.createMap();
          printerMap.putString("modelName", modelName);
          printerMap.putString("printerAddress", printerAddress);
          printersArray.pushMap(printerMap);  // Add the printer map to the array
        });

        // Send the array as the second argument in the callback
        callback.invoke(null, printersArray);
      } catch (Exception e) {
        callback.invoke(e.toString(), null);
      }
    }

    /**
     * Start searching for Brother printers over Bluetooth. This method blocks the thread it's called 
     * on, so should be called on a new thread if using within an application with a GUI.
     */
    @ReactMethod
    public void startSearchBluetoothPrinter(Callback callback) {
      try {
        PrinterSearchResult result = PrinterSearcher.startBluetoothSearch(reactContext);
        PrinterSearchError.ErrorCode error = result.getError().getCode();

        // Any search code other than NoError goes back as the error string, with no printer list.
        if (error != PrinterSearchError.ErrorCode.NoError) {
          callback.invoke(error.toString(), null);
          return;
        }

        List<Channel> channels = result.getChannels();

        // Create a writable array holding one map per printer
        WritableArray printersArray = Arguments.createArray();

        for (int i = 0; i < channels.size(); i++) {
          Channel channel = channels.get(i);
          WritableMap printerMap = Arguments.createMap();

          String modelName = "Brother " + channel.getExtraInfo().get(Channel.ExtraInfoKey.ModelName);
          String printerAddress = channel.getChannelInfo();

          // Store model name and printer address in the map
          printerMap.putString("modelName", modelName);
          printerMap.putString("printerAddress", printerAddress);
          printersArray.pushMap(printerMap);  // Add the printer map to the array
        }

        // Send the array as the second argument in the callback
        callback.invoke(null, printersArray);
      }
      catch (Exception e) { callback.invoke(e.toString(), null); }
    }

    /**
     * Connect to printer via Bluetooth or Wi-Fi.
     */
    @ReactMethod
    public void connectToBrotherPrinter(String printerAddress, boolean isBluetooth, Promise promise) {
        try {
          Log.d(TAG, "Connecting to " + (isBluetooth ? "Bluetooth" : "WiFi") + " printer: " + printerAddress);

          Channel printChannel;
          if (isBluetooth) {
              // printerAddress is passed to the Bluetooth channel when isBluetooth is set,
              // otherwise to the Wi-Fi channel.
              printChannel = Channel.newBluetoothChannel(printerAddress, BluetoothAdapter.getDefaultAdapter());
          }
          else {
              printChannel = Channel.newWifiChannel(printerAddress);
          }

          PrinterDriverGenerateResult result = PrinterDriverGenerator.openChannel(printChannel);
          OpenChannelError error = result.getError();

          // Must be set before initialisePrinterSettings, which queries this driver for the model.
          // Any exception there also ends in promise.reject. The driver is null when the channel
          // did not open.
          printerDriver = result.getDriver();

          if (printerDriver != null)
              initialisePrinterSettings();
          // Resolves with the name of the open-channel error code rather than rejecting on
          // SDK-reported errors.
          promise.resolve(error.getCode().toString());
        }
        catch (Exception e) {
          Log.d(TAG, "Failed to connect via " + (isBluetooth ? "Bluetooth" : "WiFi"), e);
          promise.reject(e);
        }
    }

    @ReactMethod
    public void closePrinterChannel() {
        if (printerDriver == null)
            return;

        printerDriver.closeChannel();
    }

  @ReactMethod
  public void getPrinterStatus(Callback callback) {
      if (printerDriver == null) {
          callback.invoke("Printer driver is not initialized.", null);
          return;
      }

      Log.d(TAG, "Getting printer status");

      // The error argument is always null here; the name of the printer's status code goes in the
      // second argument.
      GetStatusResult result = printerDriver.getPrinterStatus();
      PrinterStatus status = result.getPrinterStatus();
      PrinterStatus.ErrorCode errorCode = status.getErrorCode();

      Log.d(TAG, "Error code: " + errorCode);

      callback.invoke(null, errorCode.toString());
  }

  /**
   * Queries the printer to get battery level and reports it with the printer error code
   * through the callback.
   */
  @ReactMethod
    public void getPrinterBatteryStatus(Callback callback) {
        if (printerDriver == null) {
            callback.invoke("Printer driver is not initialized.", null);
            return;
        }

        try {
          Log.d(TAG, "Getting battery status");

          GetStatusResult result = printerDriver.getPrinterStatus();

          // When the status query itself fails, the query's error code goes in the third argument.
          if (result.getError().getCode() != GetStatusError.ErrorCode.NoError) {
            callback.invoke(null, null, result.getError().getCode().toString());
            return;
          }

          PrinterStatus status = result.getPrinterStatus();
          String errorCode = status.getErrorCode().toString();
          PrinterBatteryStatus.Fraction fraction = status.getBatteryStatus().getChargeLevel();

          // A zero maximum would divide by zero below, so it is reported as an error instead.
          if (fraction.getMax() == 0) {
            callback.invoke("Could not retrieve battery status", null);
            return;
          }

          // Integer arithmetic truncates: current 3 of max 4 gives 75, and 2 of 3 gives 66.
          int chargePercentage = fraction.getCurrent() * 100 / fraction.getMax();
          Log.d(TAG, "Battery charge: " + chargePercentage + "% Error Code: " + errorCode);

          callback.invoke(null, chargePercentage, errorCode);
        }
        catch (Exception e) { callback.invoke(e.toString(), null, null); }
    }


    // Converts Base64 data of the given file type (PNG or PDF) to a Bitmap
    private static Bitmap base64ToBitmap(String base64String, String fileType) {
        // Returns null for an unsupported file type or on any decode or render failure. Cleanup
        // runs on every path.
        Bitmap bitmap = null;
        File tempFile = null;
        ParcelFileDescriptor fileDescriptor = null;
        PdfRenderer pdfRenderer = null;

        try {
            byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);

      // PNG bytes are decoded directly in memory.
      if ("PNG".equalsIgnoreCase(fileType)) {
          bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      } else if ("PDF".equalsIgnoreCase(fileType)) {
          // PdfRenderer needs a file descriptor, so the PDF bytes are written to a temp file
          // first.
          tempFile = File.createTempFile("temp_pdf", ".pdf");
          try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            fos.write(decodedString);
          }

          fileDescriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY);
          pdfRenderer = new PdfRenderer(fileDescriptor);

          // Only the first page is rendered.
          PdfRenderer.Page page = pdfRenderer.openPage(0);

          // Page size is in points, so a 612 x 792 page becomes a 2448 x 3168 bitmap.
          int scale = 4;

          bitmap = Bitmap.createBitmap(page.getWidth() * scale, page.getHeight() * scale, Bitmap.Config.ARGB_8888);

          Canvas canvas = new Canvas(bitmap);
          // The new ARGB bitmap starts transparent, so it is filled white before drawing.
          canvas.drawColor(Color.WHITE);
          canvas.scale(scale, scale);

          // With null clip and null transform, the page is stretched to fill the whole bitmap.
          page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
          page.close();
      } else {
          Log.e("Base64ToBitmap", "Unsupported file type: " + fileType);
      }
        } catch (Exception e) {
          Log.e("Base64ToBitmap", "Error decoding Base64 to Bitmap", e);
        } finally {
          Cleanup(pdfRenderer, fileDescriptor, tempFile);
        }

        return bitmap;
    }

  /**
   * Closes the renderer, then the descriptor, then deletes the temp file. Each failure is logged
   * instead of thrown, so the later steps still run.
   */
  private static void Cleanup(PdfRenderer pdfRenderer, ParcelFileDescriptor fileDescriptor, File tempFile) {
    // Ensure resources are closed
    if (pdfRenderer != null) {
      try {
        pdfRenderer.close();
      } catch (Exception e) {
        Log.e("Base64ToBitmap", "Error closing PdfRenderer", e);
      }
    }
    if (fileDescriptor != null) {
      try {
        fileDescriptor.close();
      } catch (Exception e) {
        Log.e("Base64ToBitmap", "Error closing ParcelFileDescriptor", e);
      }
    }
    if (tempFile != null && tempFile.exists()) {
      boolean deleted = tempFile.delete();
      if (!deleted) {
        Log.e("Base64ToBitmap", "Failed to delete temporary file");
      }
    }
  }

  /**
   * Print a Base64-encoded PNG or PDF document.
   */
  @ReactMethod
  public void printBase64String(String base64String, String fileType, Promise promise) {
      if (printerDriver == null) {
        promise.reject("PRINTER_DRIVER_NULL", "Printer driver is not initialized.");
        Log.e(TAG, "Printer driver is null. Cannot print base64 string.");
        return;
      }

      Bitmap imageToPrint = null;

      try {
        PrinterModelSpec printerModelSpec = new PrinterModelSpec(printerModel);

        // Convert Base64 to Bitmap using the provided file type
        imageToPrint = base64ToBitmap(base64String, fileType);

        // A null bitmap means the type was unsupported or decoding failed.
        if (imageToPrint != null) {
            handlePrintResult(printerDriver.printImage(imageToPrint, printSettings), promise, "base64 string");
        } else {
          promise.reject("INVALID_BASE64", "Failed to decode Base64 string into a valid bitmap.");
          Log.e(TAG, "Invalid Base64 string provided. Cannot decode to bitmap.");
        }
      } catch (Exception e) {
          Log.e(TAG, "Failed to print Base64 string", e);
          promise.reject("PRINT_ERROR", "Failed to print Base64 string: " + e.getMessage());
      } finally {
          // Ensure bitmap is recycled to free up memory
          if (imageToPrint != null && !imageToPrint.isRecycled()) {
              // Recycled only after printImage has returned, so the printer has finished with it.
              imageToPrint.recycle();
          }
      }
  }

    /**
     * Print a simple barcode label containing the barcode data and its text representation.
     * @param barcodeData The barcode data to encode.
     */
    @ReactMethod
    public void printSimpleBarcodeLabel(String barcodeData, Promise promise) {
        if (printerDriver == null) {
            promise.reject("PRINTER_DRIVER_NULL", "Printer driver is not initialized.");
            Log.e(TAG, "Printer driver is null. Cannot print barcode.");
            return;
        }

        Bitmap barcodeLabel = null;

        try {
            // DPI comes from the connected model, so the label bitmap matches the printer
            // resolution.
            PrinterModelSpec printerModelSpec = new PrinterModelSpec(printerModel);

            // Generate the barcode label with rotation
            barcodeLabel = generateBarcodeLabelAsBitmap(barcodeData, printerModelSpec.getXdpi(), printerModelSpec.getYdpi());

            handlePrintResult(printerDriver.printImage(barcodeLabel, printSettings), promise, "barcode: " + barcodeData);
        } catch (Exception e) {
            Log.e(TAG, "Failed to print barcode: " + barcodeData, e);
            promise.reject("PRINT_ERROR", "Failed to print barcode: " + e.getMessage());
        } finally {
            // Ensure bitmap is recycled to free up memory
            if (barcodeLabel != null && !barcodeLabel.isRecycled()) {
                barcodeLabel.recycle();
            }
        }
    }

    /**
     * Resolves or rejects the promise according to the print result.
     * @param printError the error returned by the print job.
     */
    private void handlePrintResult(PrintError printError, Promise promise, String itemDescription) {
      PrintError.ErrorCode errorCode = printError.getCode();
      String errorDescription = printError.getErrorDescription();

      if (errorCode == PrintError.ErrorCode.NoError) {
        promise.resolve("Successfully printed " + itemDescription);
        Log.d(TAG, "Successfully printed " + itemDescription);
      } else {
          promise.reject("PRINT_ERROR", "Error printing " + itemDescription + ": " + errorDescription);
          Log.e(TAG, "Error printing " + itemDescription + ". Code: " + errorCode + ", Description: " + errorDescription);
      }
    }

    /**
     * The model is read from a live status query, so the settings match the connected printer.
     * Requires printerDriver to be set.
     */
    private void initialisePrinterSettings() {
      printerModel = printerDriver.getPrinterStatus().getPrinterStatus().getModel();

      printSettings = new RJPrintSettings(this.printerModel);

      printSettings.setWorkPath(reactContext.getCacheDir().getAbsolutePath());
      printSettings.setPrintQuality(PrintImageSettings.PrintQuality.Best);

      // Scales the image to the paper while keeping its aspect ratio.
      printSettings.setScaleMode(PrintImageSettings.ScaleMode.FitPaperAspect);
      // 4 x 6 inch die-cut labels with a 0.5 inch gap between them, all in inches.
      printSettings.setCustomPaperSize(CustomPaperSize.newDieCutPaperSize(PAPER_WIDTH_INCHES,
              PAPER_LENGTH_INCHES, MARGINS, GAP_LENGTH_INCHES, CustomPaperSize.Unit.Inch));
    }

  /**
   * Builds a full-label bitmap in printer pixels. At 200 dpi this is 800 x 1200, with a barcode
   * requested at 640 x 360.
   */
  private Bitmap generateBarcodeLabelAsBitmap(String barcodeData, double xdpi, double ydpi) throws WriterException {
    int labelWidth = (int)(PAPER_WIDTH_INCHES * xdpi);
    int labelHeight = (int)(PAPER_LENGTH_INCHES * ydpi);

    Bitmap bitmap = Bitmap.createBitmap(labelWidth, labelHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);

    // Apply 270-degree rotation to the canvas (setup top left of the paper as the tear off point)
    canvas.rotate(270, labelWidth / 2f, labelHeight / 2f);

    Code128Writer writer = new Code128Writer();
    // The writer may return a matrix wider than requested when the data needs more modules. The
    // barcode is centred using its actual size.
    BitMatrix bitMatrix = writer.encode(barcodeData, BarcodeFormat.CODE_128,
            (int)(labelWidth * 0.8f), (int)(labelHeight * 0.3f));

    Bitmap barcodeBitmap = bitMatrixToBitmap(bitMatrix);

    int barcodeX = (labelWidth - barcodeBitmap.getWidth()) / 2;
    int barcodeY = (labelHeight - barcodeBitmap.getHeight()) / 2;
    canvas.drawBitmap(barcodeBitmap, barcodeX, barcodeY, null);

    Paint paint = new Paint();
    paint.setColor(Color.BLACK);
    paint.setTextSize(40);
    paint.setTextAlign(Paint.Align.CENTER);
    // The human-readable text sits 50 px below the barcode's bottom edge, centred horizontally, at
    // 40 px text size.
    canvas.drawText(barcodeData, labelWidth / 2, barcodeY + barcodeBitmap.getHeight() + 50, paint);

    return bitmap;
  }

  /**
   * Set matrix cells become black pixels and clear cells white, at one pixel per cell.
   */
  private static Bitmap bitMatrixToBitmap(BitMatrix bitMatrix) {
    int width = bitMatrix.getWidth();
    int height = bitMatrix.getHeight();
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
      }
    }
    return bitmap;
  }
}
