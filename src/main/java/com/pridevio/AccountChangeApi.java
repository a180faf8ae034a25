package com.pridevio;

public interface AccountChangeApi {

    public void changePhone(String phone, String code, String oldPhone, String action, AccountChangeListener listener);

    public void accountCancellation(AccountChangeListener listener);
}
