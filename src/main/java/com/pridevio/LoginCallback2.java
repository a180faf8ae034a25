package com.pridevio;

public interface LoginCallback2 {

    void onSuccess(CancelViewListener cancelViewListener);

    void onAuthenticate(String label, String uid, String token,String nickName, CancelViewListener l);

}
