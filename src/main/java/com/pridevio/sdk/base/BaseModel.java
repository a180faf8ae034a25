/*
 * Builds a Retrofit client and a ChannelApi proxy for one of several base URLs, and turns request
 * parameters into a JSON body. The constructor picks the URL by type, adds a logging interceptor
 * whose detail follows LogUtil, and then creates requestAPI from that Retrofit.
 */
package com.pridevio.sdk.base;

import com.fenmevel.core.YLManager;
import com.pridevio.ChannelApi;
import com.pridevio.DomainConfig;
import com.pridevio.JsonUtils;
import com.pridevio.LogInterceptor;
import com.pridevio.sdk.utils.LogUtil;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Model基类
 */
public class BaseModel {
    //请求类型
    private final int FIRST_DOMAIN_URL = 0;
    private final int PAY_URL = 2;
    private final int LOG_URL = 3;

    public Retrofit retrofit;
    public ChannelApi requestAPI;

    public BaseModel(int type) {
        String url;
        // Type 0 uses the first domain over https, 2 the pay URL and 3 the report URL. Any other
        // value, including 1, uses the SDK URL.
        switch (type) {
            case FIRST_DOMAIN_URL:
                url = "https://" + DomainConfig.firstDomain;
                break;
            case PAY_URL:
                url = YLManager.getInstance().getPayUrl();
                break;
            case LOG_URL:
                url = YLManager.getInstance().getReportUrl();
                break;
            default:
                url = YLManager.getInstance().getSDKUrl();
                break;
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(interceptor().build())
                .build();
        requestAPI = retrofit.create(ChannelApi.class);
    }

    /**
     * 将map中非空的参数转为JSON，并把data作为原始JSON拼接进去
     */
    public String conversionData(SortedMap<String, Object> map, String data) {
        SortedMap<String, Object> newMap = new TreeMap();
        for (String key : map.keySet()) {
            // Null values are dropped, and the rest are stored as their toString text, so numbers
            // become JSON strings.
            if (map.get(key) != null) {
                newMap.put(key, map.get(key).toString());
            }
        }
        // Any "data" key is removed so the raw value appended below is the only data entry.
        newMap.remove("data");
        String body = JsonUtils.toJson(newMap);
        // The closing brace is cut off and data is appended unquoted, so data must already be
        // JSON. For {"a":"1"} and data [2], the result is {"a":"1","data":[2]}.
        return body.substring(0, body.length() - 1) + ",\"data\":" + data + "}";
    }

    public OkHttpClient.Builder interceptor() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        LogInterceptor interceptor = new LogInterceptor("PRIDEVIO_HTTP");
        if (LogUtil.isOpenLog()) {
            interceptor.setLevel(LogInterceptor.LogLevel.BODY);
        } else {
            interceptor.setLevel(LogInterceptor.LogLevel.BASIC);
        }
        interceptor.setLogLevel(Level.INFO);
        //添加拦截器
        httpClientBuilder.addInterceptor(interceptor);
        return httpClientBuilder;
    }
}
