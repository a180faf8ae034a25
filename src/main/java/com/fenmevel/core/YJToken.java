/*
 * Holds one login result as four plain fields. Each setter only stores its argument, so nothing
 * here checks the code or fills in the user fields.
 */
package com.fenmevel.core;

/**
 * 登录结果：code为0表示登录成功
 */
public class YJToken {
    private int code;
    private String userID;
    private String username;
    private String sign;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes, and a null field prints as the text null.
        return "YJToken{code=" + code + ", userID='" + userID + "', username='" + username + "', sign='" + sign + "'}";
    }
}
