/*
 * Implementers put the follow-up step in onPassCheck, which takes no arguments and returns
 * nothing.
 */
package com.pridevio;

/**
 * 检查通过（或需改用其他登录方式）时回调
 */
public interface PassCallback {
    void onPassCheck();
}
