// Stand-in for React Native's WritableMap: React Native is native code for devices and cannot load here.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends HashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }
}
