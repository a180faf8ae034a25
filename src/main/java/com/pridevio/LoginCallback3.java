package com.pridevio;

public interface LoginCallback3 {

    public void onLogin(String account, String password, AccountView accview);

    public void onLoginWithCode(String account, String password, String smscode, AccountView accview);

}
