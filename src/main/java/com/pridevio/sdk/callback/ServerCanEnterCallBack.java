package com.pridevio.sdk.callback;

/**
 * 平台返回换区是否可用回调
 */

public interface ServerCanEnterCallBack {
    /**
     * 是否能否进入换服
     *
     * @param canEnter true 、false
     */
    void canEnterListen(boolean canEnter);
}
