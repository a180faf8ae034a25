/*
 * Declares two login entry points, by carrier token or by channel data, each reporting through a
 * LoginListener.
 */
package com.pridevio;

public interface AccountListener {

    void phoneNumberOperatorLogin(String token, String carrier, LoginListener listener);

    void channelLogin(String channelId, String channelName, String data, LoginListener listener);
}
