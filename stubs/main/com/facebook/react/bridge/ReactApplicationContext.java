// Stand-in for React Native's ReactApplicationContext: React Native is native code for devices and cannot load here.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
