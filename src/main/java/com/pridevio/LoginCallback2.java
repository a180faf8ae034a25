package com.pridevio;

public interface LoginCallback2 {

    void accountCancellation(LoginView view);

    void changePhone(String phone, String code, String oldPhone, String action, LoginView view);

}
