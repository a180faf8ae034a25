package com.pridevio;

public interface AccountListener {

    void changePhone(String phone, String verficationCode, LoginListener loginListener);

    void changePhoneWithCaptcha(String phone, String verficationCode, String captCha, LoginListener loginListener);
}
