/*
 * A single no-argument exit() called when the game should quit.
 */
package com.pridevio.sdk.callback;

/**
 * 渠道退出游戏回调
 */
public interface ExitCallBack {
    void exit();
}
