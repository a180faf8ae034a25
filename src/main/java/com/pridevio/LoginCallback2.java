package com.pridevio;

public interface LoginCallback2 {

    void onSuccess(LoginView cancelViewListener);

    void onAuthenticate(String label, String uid, String token,String nickName, LoginView l);

}
