/*
 * Contact channels for verification, each with the lowercase string held in value and returned by
 * getValue().
 */
package com.pridevio;

/**
 * 联系方式类型枚举
 */
public enum ContactType {
    MOBILE("mobile"), email("email");

    public final String value;
    ContactType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
