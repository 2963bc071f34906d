// Stand-in for React Native's NativeModule: React Native is native code for devices and cannot load here.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
