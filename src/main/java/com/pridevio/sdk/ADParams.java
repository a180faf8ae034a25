package com.pridevio.sdk;

/**
 * 广告参数，原样传给广告插件
 */
public class ADParams {
}
