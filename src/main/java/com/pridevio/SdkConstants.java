/*
 * Shared static settings; ApiClient reads the game id under gameIdKey, and UserApi reports
 * appVersion as "appv".
 */
package com.pridevio;

public class SdkConstants {

    public static int osType = 0;
    public static  String sdkVersion = "1.0.4";
    public static  String publicKeyFile = "inland_public_key.pem";


    /** 游戏id的键名 */
    public static String gameIdKey = "XJ_GAME_ID";

    /** 上报时使用的版本号 */
    public static  String appVersion = "1.2";


}
