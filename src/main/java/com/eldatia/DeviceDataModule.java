/*
 * Exposes a native module named "DeviceData" whose one bridge method sends the device's display
 * name, Android ID and a fixed version label to JavaScript through a callback.
 */
package com.eldatia;

import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class DeviceDataModule extends ReactContextBaseJavaModule {
    /**
     * Static, so each newly built module replaces the context that getDeviceDetails reads the
     * content resolver from.
     */
    private static ReactApplicationContext reactContext;


    DeviceDataModule(ReactApplicationContext context) {
        super(context);
      reactContext = context;
    }

    @NonNull
    @Override
    public String getName() {
        return "DeviceData";
    }

    @ReactMethod
    public void getDeviceDetails(Callback callback) {
      try {
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        String deviceName = deviceBrand + " " + deviceModel;
        String deviceID = Settings.Secure.getString(reactContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String version = "production.2025.07.15.1";

        // Arguments are (error, name, id, version); on any exception the error string comes first
        // and the other three are null.
        callback.invoke(null, deviceName, deviceID, version);
      }
      catch (Exception e) { callback.invoke(e.toString(), null, null, null); }
    }
}
