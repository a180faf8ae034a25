/*
 * Callback that receives a success message string.
 */
package com.pridevio.sdk.base;

public interface BaseBeanCallBack {
    void onSuccess(String msg);
}
