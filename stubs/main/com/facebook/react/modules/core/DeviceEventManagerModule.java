// Stand-in for React Native's DeviceEventManagerModule: React Native is native code for devices and cannot load here.
package com.facebook.react.modules.core;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventManagerModule {
    /** Keeps each event emitted to JavaScript, as {name, data}, in order, for the JavaScript side to read. */
    public static class RCTDeviceEventEmitter {
        public final List<Object[]> events = new ArrayList<>();

        public void emit(String eventName, Object data) {
            events.add(new Object[] {eventName, data});
        }
    }
}
