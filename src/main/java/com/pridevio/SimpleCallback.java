/*
 * Single-method callback with a no-argument, no-result onConfirm hook.
 */
package com.pridevio;

/**
 * 简单的操作回调。
 */
public interface SimpleCallback {
    void onConfirm();
}
