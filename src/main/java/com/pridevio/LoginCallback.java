package com.pridevio;

public interface LoginCallback {

    public void changePhone(String phone, String code, String oldPhone, String action, AccountListener2 accountListener2);

    public void accountCancellation(AccountListener2 accountListener2);
}
