/*
 * Forwards a successful account cancellation response to the stored listener, without reading the
 * response body.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseBeanCallBack;

public class AccountCancelCallback implements BaseBeanCallBack {
    public final AccountChangeListener listener;

    public AccountCancelCallback(MediaReportApi api, AccountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        listener.onSuccessAccountCancellation();
    }
}
