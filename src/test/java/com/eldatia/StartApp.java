package com.eldatia;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example, not run by the test command: starts the app from its manifest, prints the registered native
 * modules, types the barcode given as -Dbarcode=... as hardware key events ending in Enter, and prints the events that
 * JavaScript receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactContext react = MainActivityTest.reactContext();
        System.out.println("Native modules: " + react.getNativeModules().keySet());

        String barcode = System.getProperty("barcode", "0123456789");
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(barcode.toCharArray())) {
            activity.dispatchKeyEvent(event);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        for (Object[] event : react.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).events) {
            System.out.println("JavaScript receives " + event[0] + ": " + event[1]);
        }
    }
}
