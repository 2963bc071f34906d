/*
 * Registers a native module named "ScanningModule" with the React Native bridge; it declares no
 * bridge methods, so JavaScript sees only its name.
 */
package com.eldatia;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ScanningModule extends ReactContextBaseJavaModule {

    ScanningModule(ReactApplicationContext context) {
        super(context);
    }

    @NonNull
    @Override
    public String getName() {
        return "ScanningModule";
    }
}
