/*
 * One-method callback through which ApiClient requests such as requestRandomAccount return.
 */
package com.pridevio;

/**
 * 请求结果回调，tag标识请求，data为解析后的结果（失败时为null）
 */
public interface RequestCallback<T> {
    void onResult(String tag, T data);
}
