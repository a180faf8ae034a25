// Stands in for the carrier one-click login library's (com.rich.oauth) pre-login (number pre-fetch) callback.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorCode);
}
