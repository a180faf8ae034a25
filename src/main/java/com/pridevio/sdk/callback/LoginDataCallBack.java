package com.pridevio.sdk.callback;

/**
 * 登录回调数据
 */

public interface LoginDataCallBack {

    /**
     * 接收到标识用户唯一的用户返回ID
     * @param userUid  用户返回ID
     */
    void userUidReturn(String userUid);
}
