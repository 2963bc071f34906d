/*
 * Starts MainActivity under Robolectric and checks the app through the React context that setup
 * leaves on the application's host. startApp and reactContext reach that context, and
 * callWithPromise calls a module by name with a PromiseImpl in last place, so the printing tests
 * reuse them. The tests cover the root view with module registration and saved state, hardware
 * keys turned into ScanPerformed events, and the device-details callback.
 */
package com.eldatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The React context that the app's start created, as JavaScript reaches the native modules. */
    public static ReactContext reactContext() {
        // Read this only after an activity is set up, because the tests rely on that start having
        // created the context.
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    public static ReactContext startApp() {
        // setup() takes the activity through create, start and resume. The activity itself is
        // dropped because callers need only the context.
        Robolectric.buildActivity(MainActivity.class).setup();
        return reactContext();
    }

    /** Calls a module's method as JavaScript does, with the promise that the bridge adds last. */
    public static PromiseImpl callWithPromise(ReactContext react, String module, String method, Object... args)
            throws Exception {
        PromiseImpl promise = new PromiseImpl();
        // copyOf pads the array with one null slot for the promise, so args ("42") become ("42",
        // promise).
        Object[] withPromise = Arrays.copyOf(args, args.length + 1);
        withPromise[args.length] = promise;
        // Callers read the promise right after this returns, so they rely on the method settling
        // it during the call.
        react.callNativeMethod(module, method, withPromise);
        return promise;
    }

    @Test
    public void startShowsANonFabricRootViewRegistersTheModulesAndKeepsSavedState() {
        Bundle saved = new Bundle();
        saved.putString("savedState", "kept");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup(saved);

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertFalse(((ReactRootView) content.getChildAt(0)).isFabric());
        assertEquals(List.of("DeviceData", "PrintingModule", "ScanningModule", "BluetoothPrinter"),
                new ArrayList<>(reactContext().getNativeModules().keySet()));

        Bundle out = new Bundle();
        // recreate() rebuilds the activity from its saved state, so "kept" must survive one round
        // trip before it is saved again into out.
        controller.recreate().saveInstanceState(out);
        assertEquals("kept", out.getString("savedState"));
    }

    @Test
    public void scanEmitsTheBarcodeOnEnterOrTabWithSeparatorsAndLeavesBackToDefault() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back must still report handled and add nothing to the barcode.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        for (int keyCode : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_F8}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
        // This constructor builds an ACTION_MULTIPLE event that carries one character as text,
        // with KEYCODE_UNKNOWN as its key code.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "\u001D", 0, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));

        List<Object[]> events = reactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).events;
        // Enter closes the first barcode and Tab the second. Key-ups add nothing, since A and 1
        // appear once each.
        assertEquals(2, events.size());
        assertEquals("ScanPerformed", events.get(0)[0]);
        // Traced: A and 1 give "a1", F8 and the one-character text event each add "|", and Space
        // adds " ".
        assertEquals("a1|| ", ((java.util.Map<?, ?>) events.get(0)[1]).get("barcode"));
        assertEquals("z", ((java.util.Map<?, ?>) events.get(1)[1]).get("barcode"));
    }

    @Test
    public void deviceDetailsGiveBrandAndModelAndroidIdAndVersion() throws Exception {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("TC52");
        ReactContext react = startApp();
        // This is set after start, so the module must read the ID when it is called rather than
        // when it is created.
        Settings.Secure.putString(react.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        List<Object[]> calls = new ArrayList<>();

        react.callNativeMethod("DeviceData", "getDeviceDetails", (Callback) calls::add);

        // A null error comes first, then brand and model joined by one space, the Android ID, and
        // the version string.
        assertArrayEquals(new Object[] {null, "Acme TC52", "a1b2c3", "production.2025.07.15.1"}, calls.get(0));
    }
}
