package com.pridevio;

public interface LoginCallback {

    public void onLogin(String token, String openId, String accessToken, String loginType, AccountListener2 accountListener2);

    public void accountCancellation(AccountListener2 accountListener2);
}
