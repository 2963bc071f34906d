// Stand-in for React Native's ReactApplication: React Native is native code for devices and cannot load here.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
