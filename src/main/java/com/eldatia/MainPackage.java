/*
 * Makes a new instance of each of the four native modules on every call, all bound to the context
 * passed in.
 */
package com.eldatia;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.torritia.BluetoothPrinterModule;

import java.util.Arrays;
import java.util.List;

/**
 * Creates the app's native modules for the React context.
 */
public class MainPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // MainActivityTest expects the registered module names in the same order as this list.
        return Arrays.asList(
                new DeviceDataModule(reactContext),
                new PrintingModule(reactContext),
                new ScanningModule(reactContext),
                new BluetoothPrinterModule(reactContext));
    }
}
