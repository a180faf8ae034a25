/*
 * Declares two account callbacks, each given an AccountChangeListener to report back through.
 */
package com.pridevio;

public interface LoginCallback {

    public void changePhone(String phone, String code, String oldPhone, String action, AccountChangeListener listener);

    public void accountCancellation(AccountChangeListener listener);
}
