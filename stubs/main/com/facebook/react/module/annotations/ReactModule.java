// Stand-in for React Native's ReactModule: React Native is native code for devices and cannot load here.
package com.facebook.react.module.annotations;

public @interface ReactModule {
    String name();
}
