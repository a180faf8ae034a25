package com.pridevio;

import com.pridevio.sdk.base.BasePresenterImpl;

/**
 * Account presenter: privacy links, operator one-click login, channel login, account cancellation
 * and phone change. Each call sets the view that BasePresenterImpl reports the result to.
 */
public class AccountPresenter extends BasePresenterImpl implements LoginActions, AccountChangeActions {

    /**
     * Runs at the splash screen before any package detail exists, so it uses the first domain
     * (type 0) rather than the SDK URL.
     */
    public void loadPrivacyUrl(PrivacyUrlListener view) {
        privacyUrlView = view;
        new ServerApiModel(0).loadPrivacyUrl(this);
    }

    /**
     * 运营商本机号码登录，carrier和token来自一键登录的onTokenSuccessResult
     */
    @Override
    public void phoneNumberOperatorLogin(String carrier, String token, AccountView view) {
        loginView = view;
        new ServerApiModel(1).phoneNumberOperatorLogin(token, carrier, this);
    }

    /**
     * 渠道登录
     */
    @Override
    public void channelLogin(String channelId, String channelName, String data, AccountView view) {
        loginView = view;
        new ServerApiModel(1).channelLogin(channelId, channelName, data, this);
    }

    /**
     * 注销账号
     */
    @Override
    public void accountCancellation(LoginView view) {
        accountInformationView = view;
        new ServerApiModel(1).accountCancellation(this);
    }

    /**
     * 更换手机号，action为"bind"或"unbind"
     */
    @Override
    public void changePhone(String phone, String code, String oldPhone, String action, LoginView view) {
        accountInformationView = view;
        new ServerApiModel(1).changePhone(phone, code, oldPhone, action, this);
    }
}
