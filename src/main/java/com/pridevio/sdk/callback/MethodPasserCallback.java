package com.pridevio.sdk.callback;

/**
 * 通用回调
 */

public interface MethodPasserCallback {

    /**
     * 通用回调-成功
     */
    default void onPass() {
    }

    /**
     * 通用回调-失败
     */
    default void onFail() {
    }

}
