/*
 * Declares the two account changes a presenter must offer: cancelling the account and changing the
 * phone number.
 */
package com.pridevio;

public interface AccountChangeActions {

    void accountCancellation(LoginView view);

    void changePhone(String phone, String code, String oldPhone, String action, LoginView view);

}
