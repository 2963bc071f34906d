// Stand-in for React Native's PromiseImpl: React Native is native code for devices and cannot load here.
// The promise that the bridge hands to a native method; it keeps how it was settled, for the JavaScript side to read.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    public Object value;
    public boolean rejected;
    public String code;
    public String message;

    @Override
    public void resolve(Object value) {
        this.value = value;
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        this.rejected = true;
        this.code = code;
        this.message = message;
    }
}
