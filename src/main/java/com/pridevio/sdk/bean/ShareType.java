/*
 * Share type stored in XJShareUserExtraData: PERSONAL or WECHAT_MOMENTS.
 */
package com.pridevio.sdk.bean;

public enum  ShareType {
    PERSONAL,
    WECHAT_MOMENTS;
}
