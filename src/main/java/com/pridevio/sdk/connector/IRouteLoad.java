/*
 * Hooks that a plugin loader overrides to fill a name-to-instance map for ads, channels or
 * statistics; each default does nothing.
 */
package com.pridevio.sdk.connector;

import java.util.HashMap;

public interface IRouteLoad {
    /**
     * 插件广告初始化
     */
    default void onInitADs(HashMap<String, Object> data) {
    }

    /**
     * 插件渠道初始化
     */
    default void onInitChannels(HashMap<String, Object> data) {
    }

    /**
     * 插件统计初始化
     */
    default void onInitStatistics(HashMap<String, Object> data) {
    }
}
