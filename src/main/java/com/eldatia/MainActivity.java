package com.eldatia;

import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Intercepts hardware key events to build scanner input in _barcodeInput. Each finished scan is
 * sent to JavaScript as a "ScanPerformed" event with a "barcode" field.
 */
public class MainActivity extends ReactActivity {
    private String savedState;
    private final KeyCharacterMap characterMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
    private String _barcodeInput = "";
    private String _eventName = "ScanPerformed";

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "eldatia";
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}. We use {@link
     * MainActivityDelegate}, which creates a non-Fabric root view.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new MainActivityDelegate(this, getMainComponentName());
    }

    public static class MainActivityDelegate extends ReactActivityDelegate {
        public MainActivityDelegate(ReactActivity activity, String mainComponentName) {
            super(activity,mainComponentName);
        }

        @Override
        protected ReactRootView createRootView() {
            ReactRootView reactRootView = new ReactRootView(getContext());
            // Explicitly disable Fabric for this RootView
            reactRootView.setIsFabric(false);
            return reactRootView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Retrieve saved state if available
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getString("savedState");
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the value of savedState into the outState Bundle
        outState.putString("savedState", savedState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore the value of savedState from the savedInstanceState Bundle
        savedState = savedInstanceState.getString("savedState");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
      int keyCode = event.getKeyCode();
      int action = event.getAction();

      // Key-down events (except back and F8, key code 138) are collected as barcode input
      if (action== KeyEvent.ACTION_DOWN && keyCode!=KeyEvent.KEYCODE_F8) {
        // Back still goes to default handling so navigation keeps working.
        if (keyCode== KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }

        // This return bypasses super entirely. Returning false only marks the key unhandled; the
        // event is not passed on to views.
        return onKeyEvent(event, keyCode);
      }

      // Reached for key-ups, other actions and key-downs of F8. Key-ups add nothing
      // there.
      CheckForGS1Separator(event, keyCode, action);
      return super.dispatchKeyEvent(event);
    }


    /**
     * Enter or Tab ends a scan. The buffer is sent, even when empty, and then cleared, so the next
     * scan starts fresh.
     */
    public boolean onKeyEvent(KeyEvent event, int keyCode) {
        int unicodeChar = event.getUnicodeChar();

        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB) {
          SendBarcodeToReactNative(_barcodeInput);
          _barcodeInput = "";
          return true;
        }

        // getUnicodeChar applies the event's meta state, so shifted keys add their shifted
        // character.
        if (this.characterMap.isPrintingKey(keyCode) || unicodeChar==' ') {
            char c = (char) unicodeChar;
            _barcodeInput +=c;
            return true;
        }

        return false;
    }

    // Send barcode data into the React Native app
    public void SendBarcodeToReactNative(String barcode) {
      // Without a current React context the scan is dropped. The caller still clears the buffer.
      ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
      ReactContext reactContext = reactInstanceManager.getCurrentReactContext();

      WritableMap params = Arguments.createMap();
      params.putString("barcode", barcode);

      if (reactContext != null) {
          reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                  .emit(_eventName, params);
      }
    }

    /**
     * Both separator forms are stored as "|". The first is a character event whose text starts
     * with ASCII group separator 0x1D; the second is a key-down of F8 (key code 138).
     */
    private void CheckForGS1Separator(KeyEvent event, int keyCode, int action) {
        if (action == KeyEvent.ACTION_UP) {
            return;
        }

        String characters = event.getCharacters();

        if (characters != null && !characters.isEmpty() && characters.charAt(0) == (char) 0x1D) {
            _barcodeInput +="|";
            return;
        }

        if (keyCode == KeyEvent.KEYCODE_F8) {
            _barcodeInput +="|";
            return;
        }
    }
}
