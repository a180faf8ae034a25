package com.pridevio;

import com.pridevio.sdk.base.BaseBeanCallBack;

public class AccountCancelCallback implements BaseBeanCallBack {
    public final AccountListener2 listener;

    public AccountCancelCallback(AccountApi3 api, AccountListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        listener.onSuccessAccountCancellation();
    }
}
