package com.pridevio.sdk.constant;

/**
 * Store function kinds. Renaming a constant changes its name() and valueOf() string.
 */
public enum FunctionType {
    SuperDiscount,// 超级折扣
    ResourcesStore,// 资源商店
    GMStore,// 游戏内商店
}
