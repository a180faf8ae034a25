/*
 * Receives results from the login, account, pay-order, log-report and privacy-URL flows and passes
 * each one to the matching public view field. Whoever uses the presenter sets these fields, and
 * each field must be assigned before a callback that uses it arrives.
 */
package com.pridevio.sdk.base;

import android.content.Context;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.AccountChangeListener;
import com.pridevio.AccountView;
import com.pridevio.LoginListener;
import com.pridevio.LoginView;
import com.pridevio.PayListener;
import com.pridevio.PayOrderListener;
import com.pridevio.PhoneLoginCallback;
import com.pridevio.PrivacyUrlListener;
import com.pridevio.ReportLogListener;

public class BasePresenterImpl implements ReportLogListener, PhoneLoginCallback, AccountChangeListener, LoginListener, PayOrderListener {

    public Context context;//上下文
    public AccountView loginView;
    public LoginView accountInformationView;
    public PayListener payView;
    public PrivacyUrlListener privacyUrlView;

    @Override
    public void onFailure(int requestCode, int responseCode, String errorMessage) {
        // Only request codes 2007 and 3006 are routed, to loginView and accountInformationView.
        // Failures with any other code are dropped, and responseCode is never read.
        switch (requestCode) {
            case 2007:
                loginView.onFailure(errorMessage);
                break;
            case 3006:
                accountInformationView.onFailure(errorMessage);
                break;
        }
    }


    @Override
    public void onSuccessChannelLogin(UserBean result) {
        // Channel login and phone-number operator login both go to loginView, but through
        // different view methods.
        loginView.onChannelLoggedIn(result);
    }

    @Override
    public void onSuccessPhoneNumberOperatorLogin(UserBean result) {
        loginView.onLoggedIn(result);
    }

    @Override
    public void onSuccessChannelCreateOrder(PayBean result) {
        payView.onChannelOrderCreated(result);
    }

    @Override
    public void onSuccessChannelOrderNotify(PayBean result) {
        payView.onChannelOrderNotified(result);
    }

    @Override
    public void onSuccessChangePhone(UserBean userBean) {
        accountInformationView.onPhoneChanged(userBean);
    }

    @Override
    public void onSuccessAccountCancellation() {
        accountInformationView.onAccountCancelled();
    }

    @Override
    public void onSuccessPrivacyUrl(PackageDetailBean packageDetailBean) {
        privacyUrlView.addPrivacyUrl(packageDetailBean);
    }
}
