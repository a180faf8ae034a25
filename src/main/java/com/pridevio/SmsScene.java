/*
 * SMS verification scenes for ApiClient.sendSmsCode, each holding a fixed string code, "0" to "4",
 * read through value or getValue().
 */
package com.pridevio;

/**
 * 短信业务场景
 */

public enum SmsScene {
    /** 绑定手机号 */
    BIND_PHONe("0"),
    /** 解绑手机号 */
    UN_BIND_PHONE("1"),
    /** 手机号登录 */
    LOGIN("2"),
    /** 忘记密码 */
    FORGET_PASSWOR("3"),
    /** 换绑手机号 */
    CHANGE_PHONE("4");

    public final String value;

    SmsScene(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
