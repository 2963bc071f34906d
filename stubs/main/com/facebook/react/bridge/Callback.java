// Stand-in for React Native's Callback: React Native is native code for devices and cannot load here.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
