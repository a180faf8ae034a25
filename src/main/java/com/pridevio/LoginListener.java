/*
 * Login callback with success hooks for channel login and phone-number operator login, each given
 * a UserBean; the static helper does nothing.
 */
package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * 登录监听
 */
public interface LoginListener extends BaseOnDetailListener {

    void onSuccessChannelLogin(UserBean userBean);

    void onSuccessPhoneNumberOperatorLogin(UserBean userBean);

    static void defaultOnSuccessPrivacyUrl(LoginListener listener, PackageDetailBean packageDetailBean) {
    }
}
