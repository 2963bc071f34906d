// Stand-in for React Native's WritableArray: React Native is native code for devices and cannot load here.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableArray extends ArrayList<Object> {
    public void pushMap(WritableMap map) {
        add(map);
    }
}
