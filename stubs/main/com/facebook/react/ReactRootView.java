// Stand-in for React Native's ReactRootView: React Native is native code for devices and cannot load here.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private boolean isFabric = true;

    public ReactRootView(Context context) {
        super(context);
    }

    public void setIsFabric(boolean isFabric) {
        this.isFabric = isFabric;
    }

    public boolean isFabric() {
        return isFabric;
    }
}
