/*
 * Holds the server base addresses in static fields with fixed defaults, which loadConfig can
 * replace from the pridevio_url_config.json asset. The four URLs are concatenated from domain
 * once, when the class loads, so changing domain alone does not change them, which is why
 * loadConfig rebuilds all four after reading it.
 */
package com.pridevio;

import android.content.Context;

import com.pridevio.sdk.utils.FileObtainUtil;

import java.util.Random;

import org.json.JSONObject;

public class DomainConfig {

    public static String firstDomain = "inland-sdk.game-host.example";
    public static String domain = "game-host.example";

    /** SDK接口地址 */
    public static String sdkUrl = "https://inland-sdk." + domain;
    /** 支付接口地址 */
    public static String payUrl = "https://inland-pay." + domain;
    /** 日志接口地址 */
    public static String logUrl = "https://inland-log." + domain;
    /** 服务页面地址 */
    public static String serviceUrl = "https://inland-service." + domain + "/#/?";

    public static void loadConfig(Context context) {
        String urlConfig = FileObtainUtil.getAssetConfigs(context, "pridevio_url_config.json");
        // A null asset text leaves every default in place.
        if (urlConfig != null) {
            //根据随机数读取域名地址
            Random random = new Random();
            // nextInt(4) yields 0 to 3, so FIRST_DOMAIN_NAME_URL needs at least four
            // comma-separated entries; for "a,b,c,d" and num 2 the pick is "c". With fewer entries
            // the index throws, and the catch leaves domain and all URLs at their old values.
            int num = random.nextInt(4);
            try {
                JSONObject json = new JSONObject(urlConfig);
                firstDomain = json.getString("FIRST_DOMAIN_NAME_URL").split(",")[num];
                domain = json.getString("DOMAIN_NAME_URL");
                sdkUrl = "https://inland-sdk." + domain;
                payUrl = "https://inland-pay." + domain;
                logUrl = "https://inland-log." + domain;
                serviceUrl = "https://inland-service." + domain + "/#/?";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
