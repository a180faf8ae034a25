package com.pridevio.sdk.base;

import java.util.HashMap;

/***
 * 上报相关
 */
public interface ReportData {
    /***
     *
     * @param data   上报数据
     * @param params 上报参数
     */
    void report(String data, HashMap<String, String> params);

}
