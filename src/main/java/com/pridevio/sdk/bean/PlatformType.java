/*
 * Third-party share platforms, with WX as the only constant.
 */
package com.pridevio.sdk.bean;

public enum PlatformType {
    WX;
}
