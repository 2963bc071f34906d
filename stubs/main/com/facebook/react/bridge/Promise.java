// Stand-in for React Native's Promise: React Native is native code for devices and cannot load here.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message, Throwable throwable);

    default void reject(String message) {
        reject(null, message, null);
    }

    default void reject(String code, String message) {
        reject(code, message, null);
    }

    default void reject(Throwable throwable) {
        reject(null, throwable.getMessage(), throwable);
    }

    default void reject(String code, Throwable throwable) {
        reject(code, throwable.getMessage(), throwable);
    }
}
