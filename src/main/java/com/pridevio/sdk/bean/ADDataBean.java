package com.pridevio.sdk.bean;

/**
 * 广告请求数据，原样传给广告回调
 */
public class ADDataBean {
}
