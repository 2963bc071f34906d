// Stand-in for React Native's ReactActivityDelegate: React Native is native code for devices and cannot load here.
// It shows the root view and starts the React context; no JavaScript component is run.
package com.facebook.react;

import android.content.Context;

public class ReactActivityDelegate {
    private final ReactActivity activity;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    protected Context getContext() {
        return activity;
    }

    void onCreate() {
        activity.setContentView(createRootView());
        activity.getReactNativeHost().getReactInstanceManager().createReactContextInBackground();
    }
}
