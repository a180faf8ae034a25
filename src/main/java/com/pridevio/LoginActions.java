/*
 * Contract for carrier one-tap login and channel login, each reporting to an AccountView.
 */
package com.pridevio;

public interface LoginActions {

    public void phoneNumberOperatorLogin(String carrier, String token, AccountView view);

    public void channelLogin(String channelId, String channelName, String data, AccountView view);

}
