package com.pridevio.sdk.base;

/***
 * View层基类
 */
public interface BaseView {

    /***请求失败
     *
     * @param msg
     */
    default void onFailure(String msg) {
    }

    /**
     * Like onFailure, this is a no-op by default, so views override only the callbacks they use.
     */
    default void onSuccess() {
    }
}
